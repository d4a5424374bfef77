package app.checkout

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.handoff.resolveHandOffType
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UserProfileDetails
import com.normerio.network.retrofit.onSuccess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CheckoutViewModel : BaseViewModel() {

    /**
     * Resolved through checkoutScope on each access, so the current scope's instance is used
     * rather than one captured at construction.
     */
    private val basketManager get() = checkoutScope.basketManager
    private val realTracker get() = checkoutScope.realTracker

    private val paymentEntryViewModel: PaymentEntryViewModel
        get() = checkoutScope.paymentEntryViewModel
    private val paymentService get() = checkoutScope.paymentService

    private val selectedTipState = MutableLiveData<ISelectedTipState>(DefaultTipState())

    private val selectedReward = MutableLiveData<QualifyingReward?>()

    /**
     * Built during construction, so checkoutScope must already provide a basket manager when this
     * view model is created.
     */
    private val basketHandOffTypeFlow = basketManager.basketHandOffTypeFlow.map { resolveHandOffType(it) }

    init {
        // Runs on construction; the first qualifying reward, or null when none qualify, becomes
        // the selected reward.
        fetchQualifyingRewards()
    }

    fun refreshBasket() {
        GlobalScope.launch {
            basketManager.refreshBasket()
            hideLoading()
        }
    }

    /**
     * Refreshes the basket, then applies the currently selected tip again.
     */
    fun refreshBasketAndReapplyTip() {
        GlobalScope.launch {
            basketManager.refreshBasket()
            // Runs only after the refresh returns, so the tip is applied again to the updated
            // basket; a null tip state is posted as is.
            selectTip(selectedTipState.value)
            hideLoading()
        }
    }

    private fun selectTip(tip: ISelectedTipState?) {
        // postValue is used because callers run on background coroutines, not the main thread.
        selectedTipState.postValue(tip)
    }

    private fun fetchQualifyingRewards() {
        GlobalScope.async {
            paymentService.retrieveQualifyingRewards()
                    .onSuccess {
                        // Only the first reward is kept; an empty list clears the selection to
                        // null.
                        selectedReward.postValue(it.firstOrNull())
                    }
        }
    }

    /**
     * Both branches fetch the billing schemes; the flag only decides the value passed to
     * setBillingRequired, and nothing is set when the call fails.
     */
    fun fetchBillingSchemes(forceRequired: Boolean) {
        if (!forceRequired) {
            GlobalScope.launch {
                paymentService.retrieveBillingSchemes()
                        .onSuccess {
                            paymentEntryViewModel.setBillingRequired(false)
                        }
            }
        } else {
            GlobalScope.launch {
                paymentService.retrieveBillingSchemes()
                        .onSuccess {
                            paymentEntryViewModel.setBillingRequired(true)
                        }
            }
        }
    }

    fun startTrip(recentOrder: RecentOrder, userProfile: UserProfileDetails) {
        GlobalScope.launch {
            async {
                // The trip starts only when both customFields and idOrderRef are present;
                // otherwise nothing happens.
                recentOrder.customFields?.let { customFields ->
                    recentOrder.idOrderRef?.let { idOrderRef ->
                        realTracker.startTrip(
                                userProfile,
                                customFields,
                                idOrderRef,
                                recentOrder.vendorID.toString()
                        )
                    }
                }
            }.await()
        }
    }

    fun createCvvConfirmationItem(showMessageError: Boolean) =
            ConfirmationModalItem(::createNewTokenCvv, showMessageError)

    /**
     * @return true if the confirmation may proceed
     */
    private fun createNewTokenCvv(): Boolean {
        return paymentEntryViewModel.createNewTokenCvv()
    }

    fun removeGiftCard(giftCard: GiftCard) {
        GlobalScope.launch {
            basketManager.removeGiftCard(giftCard)
        }
    }
}
