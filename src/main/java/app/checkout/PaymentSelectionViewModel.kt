/*
 * Works out which payment method the checkout screen shows. It combines the user's explicit
 * choice, the in-flight gift cards, the tip and the basket total into one resolved selection, then
 * copies that result into observable fields for data binding. Public calls such as
 * selectCreditCard, setTipAmount and restoreLastSelection feed LiveData sources, and a
 * MediatorLiveData reruns resolveSelection whenever any source changes. resolveSelection also
 * updates the display fields. It sets them directly when gift cards cover the amount due, and
 * otherwise calls refreshSelection, which dispatches on the service's last selected method to the
 * apply helpers. Selections are saved to and restored from shared preferences as billing scheme
 * names.
 */
package app.checkout

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import org.koin.core.component.KoinComponent as KoinAware
import com.normerio.R
import app.base.BaseViewModel
import app.navigation.NavEvent
import app.navigation.combineLatest2
import app.navigation.combineLatest3
import app.navigation.map
import com.normerio.domain.logic.UserPaymentType
import com.normerio.domain.logic.calculateTotal
import com.normerio.domain.logic.creditCardScheme
import com.normerio.domain.logic.payInStoreScheme
import com.normerio.domain.model.Account
import com.normerio.domain.model.BillingSchemeType
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.Cash
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.GooglePay
import com.normerio.domain.model.GooglePayMethod
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.cardType
import com.normerio.domain.model.suffix
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.services.PaymentService

/**
 * Service methods such as lastSelectedPaymentMethodFlow and inFlightGiftCards are read both as
 * flows and through value. Code that changes them must keep a current value readable at any
 * moment, because refreshSelection and resetIfCashAvailable read them synchronously.
 */
class PaymentSelectionViewModel(
    app: Application,
    private val paymentService: PaymentService,
    private val basketManager: BasketManager,
    private val sharedPrefs: NormerioSharedPrefs
) : BaseViewModel(app), KoinAware {

    /**
     * Tracks the user's payment method for the current basket
     */
    private sealed class Selection {

        /**
         * User wants to pay with a credit card
         */
        data object CreditCard : Selection()

        /**
         * User wants to pay with GooglePay
         */
        data object GooglePay : Selection()

        /**
         * User wants to pay with cash in store
         */
        data object Cash : Selection()

        /**
         * Payment covered by other means (i.e. gift cards); keeps the previous selection
         */
        data class Other(val prevDeclaration: Selection) : Selection()

        /**
         * User has not declared any payment method
         */
        data object Undeclared : Selection()
    }

    /**
     * True if cash was selected
     */
    private var cashSelected: Boolean = false

    /**
     * distinctUntilChanged means an emission equal to the previous scheme set does not reach
     * cardFallbackNeeded, so it does not trigger an extra resolve.
     */
    private val billingSchemes = paymentService.billingSchemesFlow().asLiveData().distinctUntilChanged()
    /**
     * Null lists become empty lists and null entries are dropped, so later balance sums see only
     * real cards.
     */
    private val giftCards = paymentService.inFlightGiftCards().asLiveData().map { it.orEmpty().filterNotNull() }
    private val basketTotal = basketManager.basketTotal.asLiveData()

    /**
     * A null gift card list counts as having no gift cards.
     */
    private val hasGiftCards = giftCards.map {
        it?.isNotEmpty() ?: false
    }

    /**
     * User wants to set the payment method to this
     */
    private val userSelection = MutableLiveData<Selection?>()

    /**
     * The tip entered by the user
     */
    private val tipAmount = MutableLiveData(0f)

    /**
     * Set when the in-store option is applied
     */
    private val cashPending = MutableLiveData(false)

    /**
     * The payment type to display
     */
    private val paymentType = ObservableField(UserPaymentType.DEFAULT)

    /**
     * Label of the selected payment method
     */
    private val cardLabel = ObservableField<String>()

    /**
     * True if payment was selected
     */
    private val paymentSelected = ObservableField(false)

    /**
     * True if card was selected
     */
    private val cardSelected = ObservableField(false)

    /**
     * False when the gift cards cover the basket total
     */
    private val paymentRequired = ObservableField(true)

    /**
     * True while no payment method is declared
     */
    private val canChangePayment = ObservableField(false)

    /**
     * This is true only when both a credit card scheme and a pay-in-store scheme exist and no gift
     * cards are present. A null on either side gives false.
     */
    private val cardFallbackNeeded = billingSchemes.map {
        hasPayInStore(it)
    }.combineLatest2(hasGiftCards) { a, b ->
        a == true && b == false
    }

    /**
     * The selection resolved from the user's choice, the gift cards, the tip and the billing schemes
     */
    private val selectionState = MediatorLiveData<Selection?>().apply {
        // The mediator's value is always the return of resolveSelection. Missing gift cards
        // default to an empty list and a missing tip defaults to 0.
        addSource(userSelection) {
            value = resolveSelection(
                userSelection = it,
                cards = giftCards.value ?: listOf(),
                tip = tipAmount.value ?: 0f
            )
        }
        // This source passes the freshly emitted list rather than reading giftCards.value.
        addSource(giftCards) {
            value = resolveSelection(
                userSelection = userSelection.value,
                cards = it!!,
                tip = tipAmount.value ?: 0f
            )
        }
        // The emitted Boolean is ignored. This source only makes a change in the billing schemes
        // or in gift card presence rerun the resolve.
        addSource(cardFallbackNeeded) {
            value = resolveSelection(
                userSelection = userSelection.value,
                cards = giftCards.value ?: listOf(),
                tip = tipAmount.value ?: 0f
            )
        }
        // A new tip changes the amount gift cards must cover, so it can flip the result between
        // covered and not covered.
        addSource(tipAmount) {
            value = resolveSelection(
                userSelection = userSelection.value,
                cards = giftCards.value ?: listOf(),
                tip = it ?: 0f
            )
        }
    }

    /**
     * Equality is exact, so a wrapped Other(Cash) gives false. Likewise Other(GooglePay) makes
     * googlePaySelected false.
     */
    val cashSelectedLive = selectionState.map {
        it == Selection.Cash
    }

    val googlePaySelected = selectionState.map {
        it == Selection.GooglePay
    }

    /**
     * Several combined values below use this only as a trigger and ignore its emitted value.
     */
    private val lastSelectedMethod = paymentService.lastSelectedPaymentMethodFlow().asLiveData()

    /**
     * True if the basket allows a tip
     */
    private val basketAllowsTip = basketManager.basketAllowsTip.asLiveData()

    /**
     * True if Google Pay is selected and the total of the in-flight gift cards is below the
     * basket total
     */
    val needsTopUp = lastSelectedMethod.combineLatest3(basketTotal, selectionState) { _, total, selection ->
        selection == Selection.GooglePay
                && (giftCards.value.orEmpty().map { it.balance }).calculateTotal() < (total ?: 0f)
    }

    /**
     * True if the last selected payment method fits the resolved selection; null while no
     * selection is resolved
     */
    val methodAllowed = selectionState.combineLatest2(lastSelectedMethod)
    { selection, paymentMethod ->
        selection?.isAllowedFor(paymentMethod)
    }

    /**
     * True if the basket allows a tip and cash is not selected
     */
    val tipAllowed = lastSelectedMethod.combineLatest3(selectionState, basketAllowsTip) { _, selection, allowsTip ->
        allowsTip == true && selection != Selection.Cash
    }

    /**
     * When the flag is false, the user's cash choice is written into userSelection, which makes
     * the mediator resolve again. When the flag is true, only the service and the display fields
     * change.
     */
    private fun applyCash(isPostValueDeclaredPaymentMethod: Boolean) {
        cashSelected = true
        // The custom tip is cleared whenever cash is applied, which fits with tipAllowed being
        // false for a cash selection.
        paymentService.setCustomTip(null)
        cashPending.value = true
        if (!isPostValueDeclaredPaymentMethod) {
            analyticsManager.checkoutStepPayment()
        }

        if (!isPostValueDeclaredPaymentMethod) {
            userSelection.value = Selection.Cash
        }
        paymentService.updateSelectedPaymentMethod(Cash)
    }

    /**
     * This mirrors applyCash for card-like methods, but it updates the service before writing
     * userSelection. It also clears cashSelected instead of setting it.
     */
    private fun applyMethod(paymentMethod: PaymentMethod, isPostValueDeclaredPaymentMethod: Boolean) {
        cashSelected = false
        paymentService.updateSelectedPaymentMethod(paymentMethod)
        if (!isPostValueDeclaredPaymentMethod) {
            analyticsManager.checkoutStepPayment()
        }

        if (!isPostValueDeclaredPaymentMethod) {
            userSelection.value = Selection.CreditCard
        }
    }

    /**
     * Here "covered" means the sum of gift card balances is at least the basket total plus the
     * tip. For example, cards of 10 and 5 against a total of 12 and a tip of 3 give 15 >= 15,
     * which counts as covered.
     */
    private fun resolveSelection(
        userSelection: Selection?,
        cards: List<GiftCard>,
        tip: Float
    ): Selection? {
        // If the cards cover the amount, the display switches to the gift card label, and payment
        // is marked as not required and not changeable. Otherwise the fields are rebuilt from the
        // service's last method.
        if ((cards.map { it.balance }).calculateTotal() >= (listOf(basketManager.basketTotal.value ?: 0f, tip)).calculateTotal()) {
            cardLabel.set(getStringResource(R.string.gift_card_label))
            paymentType.set(UserPaymentType.DEFAULT)
            paymentSelected.set(false)
            cardSelected.set(false)
            paymentRequired.set(false)
            canChangePayment.set(false)
        } else {
            // Passing true keeps refreshSelection from writing userSelection, so this resolve does
            // not feed the mediator again from inside its own update.
            refreshSelection(true)
        }
        // The first matching branch wins. Cash is kept when there are no cards or when the cards
        // fall short. A credit card choice is kept as is only without cards. Google Pay is always
        // kept.
        return when {
            userSelection == Selection.Cash && cards.isEmpty() -> userSelection
            userSelection == Selection.Cash
                    && (cards.map { it.balance }).calculateTotal() < (listOf(basketManager.basketTotal.value ?: 0f, tip)).calculateTotal() -> userSelection
            userSelection == Selection.CreditCard && cards.isEmpty() -> userSelection
            userSelection == Selection.GooglePay -> userSelection
            (cards.map { it.balance }).calculateTotal() == 0f && userSelection is Selection.Other -> userSelection.prevDeclaration
            (cards.map { it.balance }).calculateTotal() < (listOf(basketManager.basketTotal.value ?: 0f, tip)).calculateTotal() && userSelection is Selection.CreditCard -> Selection.CreditCard
            // Once the cards cover the amount, any selection that is not already Other becomes
            // Other. It wraps the previously resolved value, or CreditCard when there is none. For
            // example, a CreditCard choice with one card of 25 against a total of 20 becomes
            // Other(CreditCard). A null choice with cards that fall short reaches the final
            // branch, Undeclared.
            userSelection !is Selection.Other && (cards.map { it.balance }).calculateTotal() >= (listOf(basketManager.basketTotal.value ?: 0f, tip)).calculateTotal() -> Selection.Other(
                selectionState.value ?: Selection.CreditCard
            )

            (cards.map { it.balance }).calculateTotal() >= (listOf(basketManager.basketTotal.value ?: 0f, tip)).calculateTotal() -> Selection.CreditCard
            else -> Selection.Undeclared
        }
    }

    /**
     * True if [paymentMethod] fits this selection. Cash and other selections always fit,
     * an undeclared selection never does.
     */
    private fun Selection.isAllowedFor(paymentMethod: PaymentMethod?) =
        when (this) {
            Selection.Cash, is Selection.Other -> true
            // Account, CreditCard and OloCard all count as card payments. A null method fails
            // every branch except Cash and Other.
            Selection.CreditCard -> paymentMethod is Account || paymentMethod is CreditCard || paymentMethod is OloCard
            Selection.GooglePay -> paymentMethod is GooglePay || paymentMethod is GooglePayMethod
            Selection.Undeclared -> false
        }

    /**
     * True if the billing schemes allows credit card and cash payment
     */
    private fun hasPayInStore(billingSchemes: BillingSchemes?) =
        billingSchemes?.let { it.creditCardScheme() } != null && billingSchemes?.let { it.payInStoreScheme() } != null

    /**
     * Clearing the service's last method means a later refreshSelection lands in its else branch
     * and comes back here. This is the only helper that sets paymentRequired and canChangePayment
     * back to true.
     */
    private fun applyUndeclared(isPostValueDeclaredPaymentMethod: Boolean) {
        paymentType.set(UserPaymentType.DEFAULT)
        cardLabel.set(context.getString(R.string.payment_selection_label))
        paymentService.clearLastSelectedPaymentMethodFlow()
        paymentSelected.set(false)
        cardSelected.set(false)
        paymentRequired.set(true)
        canChangePayment.set(true)
        if (!isPostValueDeclaredPaymentMethod) {
            analyticsManager.checkoutStepPayment()
        }

        if (!isPostValueDeclaredPaymentMethod) {
            userSelection.value = Selection.Undeclared
        }
    }

    /**
     * Registers a pay-in-restaurant selection
     */
    private fun applyRestaurant() {
        // Only the type and label are set here. The caller sets the selection flags afterwards.
        paymentType.set(UserPaymentType.RESTAURANT)
        cardLabel.set(context.getString(R.string.in_store))
    }

    /**
     * Registers an account selection
     */
    private fun applyAccount(account: Account) {
        // The label is the account's cardSuffix, unlike applyCreditCard, which calls suffix() on
        // the card.
        paymentType.set(UserPaymentType.from(account.cardType))
        cardLabel.set(account.cardSuffix)
    }

    /**
     * Registers a credit card selection
     */
    private fun applyCreditCard(creditCard: CreditCard) {
        paymentType.set(UserPaymentType.from(creditCard.cardType()?.value))
        cardLabel.set(creditCard.suffix())
    }

    /**
     * Registers a Google Pay selection
     */
    private fun applyGooglePay() {
        paymentType.set(UserPaymentType.GOOGLE_PAY)
        cardLabel.set(context.getString(R.string.google_pay))
    }

    /**
     * Registers an Olo card selection
     */
    private fun applyOloCard(oloCard: OloCard) {
        // The label is the raw last four digits taken from the wrapped card.
        paymentType.set(UserPaymentType.from(oloCard.card.cardType?.value))
        cardLabel.set(oloCard.card.last4)
    }

    /**
     * If any gift cards are in flight and cash payment is available, the display drops back to
     * undeclared. Passing true leaves userSelection untouched.
     */
    private fun resetIfCashAvailable() {
        if (paymentService.inFlightGiftCards().value.orEmpty().isNotEmpty() && paymentService.isCashPaymentAvailable().value)
            applyUndeclared(true)
    }

    /**
     * The branch depends on the service's last selected method. Each branch sets the label and
     * type, records the method through an apply helper, then sets the three flags. A null or
     * unmatched method falls to applyUndeclared.
     */
    fun refreshSelection(isPostValueDeclaredPaymentMethod: Boolean) {
        when (val paymentMethod = paymentService.lastSelectedPaymentMethodFlow().value) {
            Cash -> {
                applyRestaurant()
                // applyCash records Cash with the service once more, even though it was already
                // the last selected method.
                applyCash(isPostValueDeclaredPaymentMethod)
                paymentSelected.set(true)
                cardSelected.set(false)
                canChangePayment.set(false)
            }
            is Account -> {
                applyAccount(paymentMethod)
                applyMethod(paymentMethod, isPostValueDeclaredPaymentMethod)
                paymentSelected.set(true)
                cardSelected.set(true)
                canChangePayment.set(false)
            }
            is CreditCard -> {
                applyCreditCard(paymentMethod)
                applyMethod(paymentMethod, isPostValueDeclaredPaymentMethod)
                paymentSelected.set(true)
                cardSelected.set(true)
                canChangePayment.set(false)
            }
            is OloCard -> {
                applyOloCard(paymentMethod)
                applyMethod(paymentMethod, isPostValueDeclaredPaymentMethod)
                paymentSelected.set(true)
                cardSelected.set(true)
                canChangePayment.set(false)
            }
            is GooglePay,
            is GooglePayMethod -> {
                // If Google Pay is no longer available, the stored Google Pay method is dropped
                // through applyUndeclared.
                if (paymentService.isGooglePayPaymentAvailable().value == true) {
                    applyGooglePay()
                    applyGooglePayMethod(paymentMethod, isPostValueDeclaredPaymentMethod)
                    paymentSelected.set(true)
                    cardSelected.set(false)
                    canChangePayment.set(false)
                } else {
                    applyUndeclared(isPostValueDeclaredPaymentMethod)
                }
            }
            else -> {
                applyUndeclared(isPostValueDeclaredPaymentMethod)
            }
        }
    }

    /**
     * Forgets the user's choice once an order is placed
     */
    fun clearSelections() {
        // With a null choice, resolveSelection returns Other when the cards cover the amount, and
        // Undeclared when they do not.
        userSelection.value = null
    }

    fun selectCreditCard() {
        // Only the user's choice changes here. The service's selected method stays as it was.
        userSelection.value = Selection.CreditCard
    }

    fun showToast(isShowToast: Boolean) {
        // The flag is passed on to the payment options destination.
        emitNavigationEvent(NavEvent.Directions(CheckoutActions.paymentOptions(isShowToast)))
    }

    /**
     * An Other wrapper around GooglePay gives false.
     */
    fun isGooglePaySelected(): Boolean {
        val selection = selectionState.value
        return selection is Selection.GooglePay
    }

    /**
     * This matches applyMethod, except that it writes GooglePay into userSelection when the flag
     * is false.
     */
    fun applyGooglePayMethod(paymentMethod: PaymentMethod, isPostValueDeclaredPaymentMethod: Boolean) {
        cashSelected = false
        paymentService.updateSelectedPaymentMethod(paymentMethod)
        if (!isPostValueDeclaredPaymentMethod) {
            analyticsManager.checkoutStepPayment()
        }

        if (!isPostValueDeclaredPaymentMethod) {
            userSelection.value = Selection.GooglePay
        }
    }


    /**
     * These getters return the field objects themselves, so the view binds to them and sees every
     * later set call.
     */
    fun getCanChangePayment() = canChangePayment

    fun getCardSelected() = cardSelected

    fun getPaymentSelected() = paymentSelected

    fun getTipAmount() = tipAmount

    fun getPaymentRequired() = paymentRequired

    /**
     * Returns the [PaymentMethod] matching the resolved selection, or null if none applies
     */
    fun currentPaymentMethod(): PaymentMethod? =
        when (selectionState.value) {
            Selection.Cash -> Cash
            // The service's last method is returned without a type check. methodAllowed is the
            // value that compares it with the selection.
            Selection.CreditCard, Selection.GooglePay -> lastSelectedMethod.value
            else -> null
        }

    fun getPaymentType() = paymentType

    fun getCardLabel() = cardLabel

    fun getCashPending() = cashPending

    /**
     * cashSelected is a plain variable, so reading it gives a snapshot and nothing is notified
     * when it changes.
     */
    fun isCashSelected() = cashSelected

    fun restoreLastSelection() {
        // If the user has not authorized, save cannot have been performed. Nothing to do
        if (userAuthorizedState.value == true) {
            // Only the IN_STORE and GOOGLE_PAY strings restore anything. Any other saved value, or
            // none, leaves the selection unchanged.
            when (sharedPrefs.getLastPaymentMethod()) {
                "IN_STORE" -> {
                    if (paymentService.isCashPaymentAvailable().value == true) {
                        // Each restore only happens when its payment option is currently
                        // available. Passing false afterwards logs the checkout step and writes
                        // the user's choice.
                        paymentService.updateSelectedPaymentMethod(Cash)
                        applyRestaurant()
                        applyCash(false)
                        paymentSelected.set(true)
                        cardSelected.set(false)
                        canChangePayment.set(false)
                    }
                }
                "GOOGLE_PAY" -> {
                    if (paymentService.isGooglePayPaymentAvailable().value == true) {
                        paymentService.updateSelectedPaymentMethod(GooglePay)
                        applyGooglePay()
                        applyGooglePayMethod(GooglePay, false)
                        paymentSelected.set(true)
                        cardSelected.set(false)
                        canChangePayment.set(false)
                    }
                }
            }

            // This runs after either restore, so gift cards already in flight can send the display
            // back to undeclared.
            resetIfCashAvailable()
        }
    }

    /**
     * Sets the tip amount
     */
    fun setTipAmount(tip: Float) {
        // For example, cards worth 20 against a total of 18 cover it with no tip, but a tip of 3
        // makes 21 due, so the selection resolves again as not covered.
        tipAmount.value = tip
    }

    fun trackCheckoutStep() {
        // Which event is sent depends on whether Olo card payment is currently available.
        if (paymentService.isOloCardPaymentAvailable().value == true) {
            brazeService.sendCheckoutStepOloPayEvent()
        } else {
            brazeService.sendCheckoutStepNonOloPayEvent()
        }
    }

    fun saveLastPaymentType(modeType: HandOffType) {
        // Nothing is saved for a user who is not authorized, which matches the authorization check
        // in restoreLastSelection.
        if (userAuthorizedState.value == true) {
            // Other, Undeclared and null selections are all saved as GIFT_CARD.
            val billingSchemeType = selectionState.value.let {
                when (it) {
                    Selection.Cash -> BillingSchemeType.IN_STORE
                    Selection.CreditCard -> BillingSchemeType.CREDIT_CARD
                    Selection.GooglePay -> BillingSchemeType.GOOGLE_PAY
                    else -> BillingSchemeType.GIFT_CARD
                }
            }
            sharedPrefs.saveLastPaymentMethod(billingSchemeType.name)
        }
    }
}
