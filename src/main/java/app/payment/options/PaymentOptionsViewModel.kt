/*
 * Backs the payment options screen. It builds two lists of payment choices, cards and others, from
 * the payment service for the basket's hand-off type, and exposes them as read-only state flows.
 * It turns user selections and deletions into service updates, navigation, modals and toasts.
 * Selecting an option stores it in the payment service and pops back, except adding a card, which
 * navigates forward. Deleting goes through a confirmation modal, then either a server call for
 * saved accounts or local clearing for in-flight cards, and ends by recomputing the card list.
 */
package app.payment.options

import com.normerio.R
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.domain.logic.PaymentOptionsTypes
import com.normerio.domain.model.Account
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.Cash
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GooglePay
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.ToastUiModel
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.PaymentService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentOptionsViewModel(application: Application) : BaseViewModel(application),
    KoinComponent {

    /**
     * Koin resolves this lazily, but the flow initializers below read value during construction.
     * So this field and basketManager must stay declared above them, since Kotlin runs property
     * initializers in declaration order.
     */
    private val paymentService: Lazy<PaymentService> = inject<PaymentService>()

    private val basketManager: Lazy<BasketManager> = inject<BasketManager>()

    /**
     * Seeded from the hand-off type when the view model is built. The cast throws if the basket's
     * hand-off value is null or not a HandOffType. Only the two delete paths replace this value
     * later.
     */
    private val availableCardsPaymentsFlow = MutableStateFlow(
        this@PaymentOptionsViewModel.paymentService.value.getAvailableCardsPayment(
            this@PaymentOptionsViewModel.basketManager.value.basketHandoffType.value as HandOffType
        )
    )

    /**
     * Read-only view handed out so that only this class can replace the card list.
     */
    private val availableCardsPaymentsState: StateFlow<ArrayList<PaymentOptionsTypes>> =
        availableCardsPaymentsFlow.asStateFlow()

    /**
     * Set once here, and nothing in this class updates it afterwards.
     */
    private val availableOtherPaymentsFlow = MutableStateFlow(
        this@PaymentOptionsViewModel.paymentService.value.getAvailableOtherPayment(
            this@PaymentOptionsViewModel.basketManager.value.basketHandoffType.value as HandOffType
        )
    )

    private val availableOtherPaymentsState: StateFlow<ArrayList<PaymentOptionsTypes>> =
        availableOtherPaymentsFlow.asStateFlow()

    private val self: PaymentOptionsViewModel = this@PaymentOptionsViewModel
    fun getAvailableCardsPayments(): StateFlow<ArrayList<PaymentOptionsTypes>> =
        availableCardsPaymentsState

    fun getAvailableOtherPayments(): StateFlow<ArrayList<PaymentOptionsTypes>> =
        availableOtherPaymentsState

    fun getBasketManager(): BasketManager = basketManager.value

    private fun getPaymentService(): PaymentService = paymentService.value
    /**
     * Takes a one-time snapshot of the service's last selected method and maps it to a screen
     * option. It does not follow later changes.
     */
    fun getLastSelectedPaymentOption(): PaymentOptionsTypes? =
        getPaymentService().lastSelectedPaymentMethodFlow().value.mapToPaymentOptionType()


    /**
     * Picks the variant by the runtime type of the stored method; for example, an Account becomes
     * PayWithCreditCard. Null or any other type gives null.
     */
    private fun Any?.mapToPaymentOptionType(): PaymentOptionsTypes? =
        when (this) {
            is Account -> PaymentOptionsTypes.PayWithCreditCard(
                account = this
            )

            is CreditCard -> PaymentOptionsTypes.InFlightCreditCard(
                creditCard = this
            )

            is OloCard -> PaymentOptionsTypes.InFlightOloCard(
                oloCard = this
            )

            is Cash -> PaymentOptionsTypes.PayAtRestaurant
            is GooglePay -> PaymentOptionsTypes.GooglePay
            else -> null
        }

    /**
     * Navigate to the Olo add card screen, or to account management when Olo cards are unavailable
     */
    private fun navigateToAddCard() {
        // Comparing with true treats a null availability the same as false, which sends the user
        // to account management instead.
        if (this@PaymentOptionsViewModel.paymentService.value.isOloCardPaymentAvailable().value == true) {
            emitNavigationEvent(
                NavEvent.Directions(
                    directions = PaymentOptionsFragmentDirections.actionPaymentOptionsFragmentToPaymentOloAddCardFragment()
                )
            )
        } else {
            emitNavigationEvent(
                NavEvent.Directions(
                    directions = PaymentOptionsFragmentDirections.actionPaymentOptionsFragmentToManageAccountsFragment()
                )
            )
        }
    }

    /**
     * Navigate back to the previous screen
     */
    private fun navigateBack() {
        this@PaymentOptionsViewModel.popBackStack()
    }

    /**
     * Shows the payment-not-allowed string as a toast and changes no payment state.
     */
    fun showWrongToast() {
        this@PaymentOptionsViewModel.normerioController.showToast(
            ToastUiModel(
                body = this@PaymentOptionsViewModel.getStringResource(
                    R.string.toast_payment_not_allowed
                )
            )
        )
    }

    /**
     * Show delete confirmation modal
     */
    private fun showDeleteConfirmation(action: () -> Unit) {
        // Logged with false when the modal opens, and again with true only when Delete is pressed.
        // A cancelled delete therefore leaves just the first event.
        this@PaymentOptionsViewModel.analyticsManager.deletePaymentEvent(
            isDeleteConfirmation = false
        )
        // No cancel callback is passed, so cancelling runs nothing from this method.
        this@PaymentOptionsViewModel.showModal(
            modalData = ModalData(
                title = R.string.alert_delete,
                messageRes = R.string.msg_delete_payment_method,
                cancelButtonTextRes = R.string.btn_cancel, cancelButtonVisible = true,
                okButtonTextRes = R.string.btn_delete,
                okButtonClick = {
                    this@PaymentOptionsViewModel.analyticsManager.deletePaymentEvent(
                        isDeleteConfirmation = true
                    )
                    action()
                })
        )
    }

    /**
     * Delete account API call for saved accounts
     */
    private fun deletePaymentAccount(accountId: Long) {
        // Runs in viewModelScope, so the work is cancelled with the view model. Loading is flagged
        // before the delete call and hidden only after the scheme call too.
        viewModelScope.launch {
            this@PaymentOptionsViewModel.flagLoading()

            val deleteResult = this@PaymentOptionsViewModel.paymentService.value.deleteBillingAccount(
                billingAccountId = accountId
            )

            deleteResult.onSuccess {
                val selectedAccount: Account? = this@PaymentOptionsViewModel.paymentService.value
                    .selectedPaymentAccountFlow().value
                // Clears the stored selection only when it is the deleted account. Deleting
                // account 7 while 42 is selected keeps 42, while deleting 42 clears it.
                if (selectedAccount != null && selectedAccount.accountID == accountId) {
                    this@PaymentOptionsViewModel.paymentService.value.clearLastSelectedPaymentMethodFlow()
                }
            }.onError { e: ApiResult.Failure ->
                this@PaymentOptionsViewModel.handleApiFailure(e)
            }

            // Runs whether the delete succeeded or failed, as do the scheme refresh and
            // hideLoading below.
            this@PaymentOptionsViewModel.paymentService.value.clearLastSelectedCreditCardMethodFlow()
            val schemesResult: ApiResult<BillingSchemes> =
                this@PaymentOptionsViewModel.paymentService.value.retrieveBillingSchemes()
            // The card list is recomputed only if the scheme fetch succeeds. On failure,
            // collectors keep the previous list.
            schemesResult.onSuccess { schemes: BillingSchemes ->
                this@PaymentOptionsViewModel.availableCardsPaymentsFlow.update {
                    this@PaymentOptionsViewModel.paymentService.value.getAvailableCardsPayment(
                        this@PaymentOptionsViewModel.basketManager.value.basketHandoffType.value as HandOffType
                    )
                }
            }
            this@PaymentOptionsViewModel.hideLoading()
        }
    }
    /**
     * Synchronous and local. It clears both in-flight card kinds at once, whichever was tapped,
     * plus the last selection, then rebuilds the card list. flagLoading and hideLoading run back
     * to back on the calling thread.
     */
    private fun deleteInFlight(){
        this@PaymentOptionsViewModel.flagLoading()
        this@PaymentOptionsViewModel.paymentService.value.clearInFlightCreditCardFlow()
        this@PaymentOptionsViewModel.paymentService.value.clearInFlightOloCardFlow()
        this@PaymentOptionsViewModel.paymentService.value.clearLastSelectedPaymentMethodFlow()
        this@PaymentOptionsViewModel.availableCardsPaymentsFlow.update {
            this@PaymentOptionsViewModel.paymentService.value.getAvailableCardsPayment(
                this@PaymentOptionsViewModel.basketManager.value.basketHandoffType.value as HandOffType
            )
        }
        this@PaymentOptionsViewModel.hideLoading()
    }

    /**
     * Handle payment option selection — store it and navigate back, or open the add card flow
     */
    fun onPaymentSelected(paymentOption: PaymentOptionsTypes) {
        // Every variant except AddCard stores the chosen method in the payment service before
        // popping back. AddCard stores nothing and navigates forward.
        when (paymentOption) {
            is PaymentOptionsTypes.PayAtRestaurant -> {
                // Cash and GooglePay are passed as the objects themselves, since their variants
                // carry no data.
                this@PaymentOptionsViewModel.paymentService.value.updateSelectedPaymentMethod(Cash)
                this@PaymentOptionsViewModel.navigateBack()
            }

            is PaymentOptionsTypes.PayWithCreditCard -> {
                this@PaymentOptionsViewModel.paymentService.value.updateSelectedPaymentMethod(
                    paymentOption.account
                )
                this@PaymentOptionsViewModel.navigateBack()
            }

            is PaymentOptionsTypes.InFlightOloCard -> {
                this@PaymentOptionsViewModel.paymentService.value.updateSelectedPaymentMethod(
                    paymentOption.oloCard
                )
                this@PaymentOptionsViewModel.navigateBack()
            }

            is PaymentOptionsTypes.InFlightCreditCard -> {
                this@PaymentOptionsViewModel.paymentService.value.updateSelectedPaymentMethod(
                    paymentOption.creditCard
                )
                this@PaymentOptionsViewModel.navigateBack()
            }
            is PaymentOptionsTypes.GooglePay->{
                this@PaymentOptionsViewModel.paymentService.value.updateSelectedPaymentMethod(
                    GooglePay
                )
                this@PaymentOptionsViewModel.navigateBack()
            }
            is PaymentOptionsTypes.AddCard -> this@PaymentOptionsViewModel.navigateToAddCard()
        }
    }

    /**
     * Handle delete button click — shows confirmation modal
     */
    fun onDeleteClicked(paymentOption: PaymentOptionsTypes) {
        // A saved account with a null accountID opens no modal. Options not listed here, such as
        // PayAtRestaurant, GooglePay and AddCard, are ignored.
        when (paymentOption) {
            is PaymentOptionsTypes.PayWithCreditCard -> {
                paymentOption.account.accountID?.let { id ->
                    this@PaymentOptionsViewModel.showDeleteConfirmation {
                        this@PaymentOptionsViewModel.deletePaymentAccount(id)
                    }
                }
            }

            is PaymentOptionsTypes.InFlightOloCard -> {
                // Both in-flight variants share deleteInFlight, so confirming either one also
                // clears the other.
                this@PaymentOptionsViewModel.showDeleteConfirmation {
                    this@PaymentOptionsViewModel.deleteInFlight()
                }
            }

            is PaymentOptionsTypes.InFlightCreditCard -> {
                this@PaymentOptionsViewModel.showDeleteConfirmation {
                    this@PaymentOptionsViewModel.deleteInFlight()
                }
            }

            else -> Unit
        }
    }
}
