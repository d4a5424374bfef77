/*
 * Drives the checkout screen. It turns basket, payment and loyalty flows into LiveData texts and
 * flags, keeps the chosen tip, and places the order. Totals build in layers: selectedTip,
 * basketTotal and customTip make totalWithTip, which together with the in-flight gift cards yields
 * balanceText, the gift card rows and the pay button text. An order starts in
 * checkCvvRevalidation, payWithGooglePay or onGooglePayResult and goes through placeOrder, which
 * applies the tip, orders the payment methods, submits them and on success hands off to
 * completeOrder. CVV failures raise cvvRevalidationEvent, whose confirm callback creates a CVV
 * token and calls placeOrder again.
 */
package app.checkout

import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.googlepay.GooglePayResult
import com.selnonex.olopay.googlepay.GooglePayLauncher
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.PreferenceDelegate
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent as LiveEvent
import app.navigation.combineLatest2
import app.navigation.combineLatest3
import app.navigation.map
import com.normerio.GlobalActions
import kotlinx.coroutines.flow.map
import com.normerio.domain.logic.RadarLogic
import com.normerio.domain.logic.ServiceDataHelper
import com.normerio.domain.logic.calculateTotal
import com.normerio.domain.logic.getLoyaltyRewardDiscount
import com.normerio.domain.logic.readyDateToDateTime
import com.normerio.domain.logic.sanitizeCurrencyFromString
import com.normerio.domain.logic.subtract
import com.normerio.domain.logic.timePlacedToDateTime
import com.normerio.domain.logic.totalBalance
import com.normerio.domain.model.Account
import com.normerio.domain.model.BillingSchemeType
import com.normerio.domain.model.Cash
import com.normerio.domain.model.Coupon
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.GooglePayMethod
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.OloPaymentToken
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.TipPercentageType
import com.normerio.domain.model.TipSize
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.disbursePayments
import com.normerio.domain.model.getDefaultBillingAccountID
import com.normerio.domain.model.getMinimumCountGiftCards
import com.normerio.domain.util.formatMoney
import com.normerio.R
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onOloError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.DeliveryAddressService
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import com.normerio.services.MenuService
import com.normerio.services.PaymentService
import com.normerio.services.radar.RealTracker
import com.selnonex.olopay.controls.PaymentCardCvvView
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * paymentEntryViewModel is public and shared with the view. This class reads its payment and tip
 * state and writes the tip amount and the Google Pay method into it.
 */
class CheckoutViewModel(
    application: Application,
    private val menuService: MenuService,
    private val radarTracker: RealTracker,
    private val basketManager: BasketManager,
    private val loyaltyService: LoyaltyService,
    private val paymentService: PaymentService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val firebaseService: FirebaseService,
    private val authService: NormerioUserAuthService,
    private val serviceDataHelper: ServiceDataHelper,
    val paymentEntryViewModel: PaymentSelectionViewModel,
    private val deliveryAddressService: DeliveryAddressService,
    private val reservationManager: ReservationManager,
) : BaseViewModel(application) {

    /**
     * Guest contact fields are stored through PreferenceDelegate under these keys and default to
     * empty. contactDetails falls back to them when no profile is loaded, and clearGuestFields
     * empties them after a successful order.
     */
    var firstName by PreferenceDelegate(application.applicationContext, "firstName", "")
    var lastName by PreferenceDelegate(application.applicationContext, "lastName", "")
    var phone by PreferenceDelegate(application.applicationContext, "phone", "")
    var email by PreferenceDelegate(application.applicationContext, "email", "")

    /**
     * isUserAuthorized gates showRewards and trackOloPaymentVisit. handOffType drops nulls, so the
     * fee and delivery flags only ever see a known handoff type.
     */
    private val isUserAuthorized = authService.isUserAuthorizedFlow().asLiveData()
    private val handOffType = basketManager.basketHandoffType.filterNotNull().asLiveData()

    /**
     * Resolved once at construction and passed to loyaltyService when rewards are refreshed after
     * an order.
     */
    private val greeting = context.getString(2132017799)
    /**
     * Set by the view to the CVV input. revalidateCvv reads its token params and gives up when
     * there are none.
     */
    val cvvViewHolder = MutableLiveData<PaymentCardCvvView>()

    /**
     * Receives the basket total returned by applyTip in payWithGooglePay.
     */
    private val googlePayTotal = MutableLiveData(0.0f)
    val isGooglePayReady = MutableLiveData(false)
    private val googlePayReady = MediatorLiveData<Boolean>()
    private var appliedReward = MutableLiveData<QualifyingReward?>(null)

    /**
     * A null list becomes empty and null entries are dropped, so everything downstream works with
     * a plain list of cards.
     */
    private val giftCards = paymentService.inFlightGiftCards().asLiveData().map { it.orEmpty().filterNotNull() }

    private val basketSubTotal = basketManager.basketSubTotal.asLiveData()
    val subTotalText = basketSubTotal.map { formatMoney(it) }
    private val salesTax = basketManager.basketSalesTax.asLiveData(viewModelScope.coroutineContext)
    val salesTaxText = salesTax.map { formatMoney(it) }

    val isGiftCardPaymentAvailable: StateFlow<Boolean> = paymentService.isGiftCardPaymentAvailable()

    /**
     * Written as a side effect of payButtonText: false once the remaining balance is zero,
     * otherwise true.
     */
    val payNow = MutableLiveData(true)

    /**
     * The one place the chosen tip is kept; tipText, tipOptions, totalWithTip and currentTipAmount
     * all read it. Null means no tip.
     */
    private val selectedTip = MutableLiveData<TipUiModel?>()
    /**
     * Mapping through formatTipText also pushes the amount into paymentEntryViewModel, so the tip
     * held there follows each selection change.
     */
    val tipText = selectedTip.map { formatTipText(it) }

    /**
     * The amount entered in the custom tip dialog. A non-null value means a custom tip is in use,
     * which customTipSelected exposes.
     */
    private val customTip = paymentService.customTipFlow().asLiveData()
    val customTipSelected = customTip.map { it != null }

    private val tipModels = MutableLiveData<List<TipUiModel>>()
    /**
     * Re-marks isSelected on the current option list whenever the selection or the list changes,
     * so the options whose type matches the selected tip are highlighted.
     */
    val tipOptions = selectedTip.combineLatest2(tipModels) { tip, options -> updateTipOptions(tip, options) }

    private val handoffCharge = basketManager.basketHandOffCharge.asLiveData()
    val handoffChargeText = handoffCharge.map { formatMoney(it ?: 0.0f) }

    val isDelivery = handOffType.map { it == HandOffType.DELIVERY }

    private val fees = basketManager.basketFees.asLiveData(viewModelScope.coroutineContext)

    /**
     * Example: pickup with fees 1.50 and a handoff charge of 2.00 passes both to calculateTotal.
     * For delivery only the 1.50 basket fees count. A null value counts as 0.
     */
    private val totalFees = fees.combineLatest3(handoffCharge, handOffType) { basketFees, charge, type ->
        when (type) {
            HandOffType.DELIVERY -> basketFees ?: 0.0f
            else -> listOf(basketFees ?: 0.0f, charge ?: 0.0f).calculateTotal()
        }
    }
    val feesText = totalFees.map { formatMoney(it) }

    /**
     * Both branches treat null fees as none, so the row shows only when fees are above zero.
     */
    val showFees = handOffType.combineLatest2(fees) { type, basketFees ->
        when (type) {
            HandOffType.DELIVERY -> (basketFees ?: 0.0f) > 0.0f
            else -> basketFees != null && basketFees > 0.0f
        }
    }

    /**
     * One-shot event that the view turns into the CVV modal; showPaymentError raises it.
     */
    val cvvRevalidationEvent = LiveEvent<ConfirmationModalItem>()

    private val couponDiscount = basketManager.basketCouponDiscount.asLiveData()
    /**
     * A Coupon is built even when the basket has no coupon, with a null code and description. That
     * is why hasCoupon tests the code rather than the object for null.
     */
    val coupon = basketManager.basketCoupon.asLiveData().combineLatest2(couponDiscount) { basketCoupon: Coupon?, discountAmount: Double? ->
        Coupon(basketCoupon?.couponCode, basketCoupon?.description, discountAmount)
    }

    private val isAcceptingOrders = basketManager.isBasketRestaurantAcceptingOrders.asLiveData()
    /**
     * Holds whatever getLoyaltyRewardDiscount picks from the basket discounts; null means there is
     * none. The three discount texts and hasDiscount derive from it.
     */
    private val discount = basketManager.basketDiscounts.asLiveData().map { it.getLoyaltyRewardDiscount() }

    val couponDiscountText = coupon.map { formatMoney(it?.couponDiscount ?: 0.0) }
    val hasCoupon = coupon.map { it?.couponCode != null }

    /**
     * With no discount the title falls back to a plain resource string; with one, the description
     * is formatted into a different resource.
     */
    val discountTitleText = discount.map {
        if (it != null) {
            discount.value?.description?.let { description ->
                getStringResource(2132018179, description)
            }.toString()
        } else {
            getStringResource(2132018173)
        }
    }

    /**
     * Empty when there is no discount, so the view has nothing to show.
     */
    val discountAmountText = discount.map {
        if (it != null) {
            discount.value?.let { current ->
                getStringResource(2132018180, formatMoney(current.amount))
            }.toString()
        } else {
            ""
        }
    }

    val discountDescriptionText = discount.map {
        if (it != null) {
            discount.value?.description.toString()
        } else {
            ""
        }
    }

    init {
        // googlePayReady is recomputed only when isGooglePayReady changes. It is true when Google
        // Pay is ready and also selected in paymentEntryViewModel.
        googlePayReady.addSource(isGooglePayReady) { ready ->
            googlePayReady.postValue(ready && paymentEntryViewModel.isGooglePaySelected())
        }
    }

    private val basketTotal = basketManager.basketTotal.asLiveData()

    /**
     * Tip rule: no tip type gives 0, CUSTOM uses the custom amount, and any other type uses its
     * own amount. Example: an option worth 3.60 on a 20.00 basket total passes [3.60, 20.00] to
     * calculateTotal.
     */
    private val totalWithTip = selectedTip.combineLatest3(basketTotal, customTip) { tip, total, customTipAmount ->
        val tipAmount = when (tip?.type) {
            null -> 0.0f
            TipPercentageType.CUSTOM -> customTipAmount ?: 0.0f
            else -> tip?.amount ?: 0.0f
        }
        listOf(tipAmount, total ?: 0.0f).calculateTotal()
    }

    /**
     * Remaining amount after gift cards, recomputed when either the total with tip or the card
     * list changes.
     */
    val balanceText = totalWithTip.combineLatest2(giftCards) { total, cards -> formatRemainingBalance(total, cards) }

    private val rewards = paymentService.basketRewardsFlow().asLiveData()
    /**
     * Holds the first qualifying reward from fetchQualifyingRewards. navigateToRewardDetails
     * passes it on even while it is still null.
     */
    private val selectedReward = MutableLiveData<QualifyingReward?>()

    /**
     * Runs after selectedReward is initialized, because properties and init blocks run in
     * declaration order and the fetch posts into that field.
     */
    init {
        fetchQualifyingRewards()
    }

    val hasDiscount = discount.map { it != null }

    /**
     * The discount source only triggers a recompute; its value is ignored. Rewards show only for
     * an authorized user with a non-empty reward list.
     */
    val showRewards = isUserAuthorized.combineLatest3(rewards, discount) { authorized, basketRewards, _ ->
        authorized == true && basketRewards.isNotNullOrEmpty()
    }

    private val selection: LiveData<PaymentMethod?> = MutableLiveData(null)

    /**
     * Recomputed when the cards or the total with tip change. buildGiftCardItems sets each row's
     * share.
     */
    val giftCardItems: LiveData<List<GiftCardItem>> = giftCards.combineLatest2(totalWithTip) { cards, total ->
        buildGiftCardItems(cards, total)
    }
    val hasGiftCardItems = giftCardItems.map { it.isNotNullOrEmpty() }

    /**
     * Besides the text, this sets payNow. A null balance, or one that sanitizes to anything but
     * 0.0, keeps it true, so only a fully covered order turns it false.
     */
    val payButtonText = paymentEntryViewModel.cashSelectedLive.combineLatest3(
        paymentEntryViewModel.googlePaySelected,
        balanceText
    ) { isCash, isGooglePay, balance ->
        payNow.value = balance == null || balance.sanitizeCurrencyFromString() != 0.0f
        buildPaymentButtonText(isCash, isGooglePay, balance)
    }

    /**
     * A null from either source counts as false, so pay stays disabled until both are known and
     * true.
     */
    val isPayEnabled = paymentEntryViewModel.methodAllowed.combineLatest2(isAcceptingOrders) { canSubmit, acceptingOrders ->
        canSubmit == true && acceptingOrders == true
    }

    /**
     * flagLoading shows the spinner. On success it is hidden; on error handleApiFailure takes
     * over.
     */
    fun removeCoupon() {
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            val result = basketManager.removeBasketCoupon()
            result.onSuccess {
                viewModelScope.launch(dispatcherProvider.io) {
                    hideLoading()
                }
            }
            result.onError {
                handleApiFailure(it)
            }
        }
    }

    /**
     * Called from the remove dialog in GiftCardItem.
     */
    fun removeGiftCard(giftCard: GiftCard) {
        paymentService.removeGiftCard(giftCard)
    }

    /**
     * On success this also clears appliedReward before hiding the spinner.
     */
    fun removeReward() {
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            val result = basketManager.removeUserAppliedReward()
            result.onSuccess {
                viewModelScope.launch(dispatcherProvider.io) {
                    appliedReward.postValue(null)
                    hideLoading()
                }
            }
            result.onError {
                handleApiFailure(it)
            }
        }
    }

    /**
     * The async is awaited at once, so this behaves as a plain sequential call inside the launched
     * coroutine.
     */
    fun loadBasketRewards() {
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            val result = async { paymentService.retrieveQualifyingRewards() }.await()
            result.onSuccess {
                hideLoading()
            }
            result.onError {
                handleApiFailure(it)
            }
        }
    }

    /**
     * Decides whether the order needs a CVV first. Gift cards that cover total plus tip skip the
     * CVV; otherwise the DoCvvRevalidation setting of the credit card billing scheme decides.
     */
    fun checkCvvRevalidation() {
        val lastSelectedPaymentMethod = paymentService.lastSelectedPaymentMethodFlow().value
        // Only a saved Account looks up the setting. Any other method leaves it null and goes
        // straight to placeOrder.
        val selectedSettings = if (lastSelectedPaymentMethod != null && lastSelectedPaymentMethod is Account) {
            paymentService.billingSchemesFlow().value?.schemes
                ?.firstOrNull { it.type == BillingSchemeType.CREDIT_CARD }
                ?.billingSettings
                ?.firstOrNull { it.name == "DoCvvRevalidation" }
        } else {
            null
        }

        // The tip comes from paymentEntryViewModel, which formatTipText keeps in step with
        // selectedTip. Example: cards 30.00, total 20.00, tip 4.00 gives 30.00 >= 24.00, so the
        // order is placed at once.
        val totalGiftCards = paymentService.inFlightGiftCards().value.orEmpty().filterNotNull().map { it.balance }.calculateTotal()
        val total = basketManager.basketTotal.value ?: 0.0f
        val tip = paymentEntryViewModel.getTipAmount().value
        if (totalGiftCards >= listOf(total, tip ?: 0.0f).calculateTotal()) {
            placeOrder()
            return
        }

        // "Always" forces the CVV modal. "Optional" forces it only when the isCvvRevalidation flag
        // in firebaseService is true. Any other value, or no setting, places the order.
        if (selectedSettings != null && selectedSettings.value == "Always") {
            showPaymentError()
            return
        }
        if (selectedSettings != null && selectedSettings.value == "Optional" &&
            firebaseService.isCvvRevalidation.value == true
        ) {
            showPaymentError()
            return
        }
        placeOrder()
    }

    /**
     * CUSTOM does not change the selection here. It only opens the custom tip dialog when
     * shouldNavigate is set, and selectCustomTip picks the option later. Any other type first
     * drops the custom amount, so totals stop using it.
     */
    fun selectTip(selectedUiModel: TipUiModel, shouldNavigate: Boolean) {
        when (selectedUiModel.type) {
            TipPercentageType.CUSTOM -> {
                if (shouldNavigate) {
                    emitNavigationEvent(
                        NavEvent.Directions(ActionOnlyNavDirections(R.id.customTipDialog))
                    )
                }
            }
            else -> {
                paymentService.clearCustomTip()
                selectedTip.value = selectedUiModel
            }
        }
    }

    /**
     * Selects the CUSTOM entry from the current options. With false, or with no such option,
     * nothing changes.
     */
    fun selectCustomTip(isCustom: Boolean) {
        if (isCustom) {
            tipOptions.value.orEmpty().find {
                it.type == TipPercentageType.CUSTOM
            }?.also {
                selectedTip.value = it
            }
        }
    }

    /**
     * Rebuilds the four options for the current subtotal, and the last option flagged isSelected
     * wins. Example: with medium chosen before, paying by card with tips allowed and no custom
     * tip, both small and medium are flagged, so medium stays selected.
     */
    fun setupTipOptions(isCash: Boolean) {
        // Missing basket values count as tips not allowed and a zero subtotal.
        val allowsTip = basketManager.basketAllowsTip.value ?: false
        val subTotal = basketManager.basketSubTotal.value ?: 0.0f
        val options = buildTipOptions(subTotal, isCash, allowsTip, paymentService.customTipFlow().value != null)
        val selected = options.lastOrNull { it.isSelected }
        // The buttons are set before the selection, so that the tip options never go out without them.
        tipModels.value = options
        selectedTip.value = selected
    }

    /**
     * Cash, or a balance text that sanitizes to 0.0, gives one label; Google Pay gives another;
     * otherwise the label includes balanceText.
     */
    private fun buildPaymentButtonText(isCash: Boolean?, isGooglePay: Boolean?, basketTotal: String?): String {
        return when {
            isCash == true || basketTotal.sanitizeCurrencyFromString() == 0.0f -> getStringResource(2132018170)
            isGooglePay == true -> getStringResource(2132018167)
            else -> getStringResource(2132018169, balanceText.value ?: "")
        }
    }

    /**
     * Cards are taken smallest balance first. Each row is built against what is still owed, then
     * that amount drops by the row's displayBalance, and rows without a positive display balance
     * are removed. Example: with 25.00 owed, if the first card shows 10.00, the next card is built
     * against 15.00.
     */
    private fun buildGiftCardItems(giftCards: List<GiftCard>?, balance: Float?): List<GiftCardItem> {
        var runningBalance = balance ?: 0.0f
        return giftCards?.sortedBy { it.balance }
            ?.map {
                GiftCardItem(runningBalance, it, this).also { item ->
                    runningBalance = runningBalance.subtract(item.displayBalance)
                }
            }.orEmpty()
            .filter { it.isApplicable }
    }

    /**
     * Mutates the TipUiModel objects in place and returns the same list.
     */
    private fun updateTipOptions(selectedTip: TipUiModel?, tipOptions: List<TipUiModel>?): List<TipUiModel> {
        return tipOptions.orEmpty().apply {
            forEach {
                it.isSelected = it.type == selectedTip?.type
            }
        }
    }

    /**
     * Also pushes the amount to paymentEntryViewModel, and checkCvvRevalidation reads it back
     * through getTipAmount.
     */
    private fun formatTipText(selectedTip: TipUiModel?): String {
        val amount = when (selectedTip?.type) {
            TipPercentageType.CUSTOM -> paymentService.customTipFlow().value ?: 0.0f
            else -> selectedTip?.amount ?: 0.0f
        }
        paymentEntryViewModel.setTipAmount(amount)
        return formatMoney(amount)
    }

    /**
     * Negative results are clamped to 0. Example: a 23.60 total with 30.00 in cards shows 0; with
     * 10.00 in cards it shows 13.60.
     */
    private fun formatRemainingBalance(balance: Float?, giftCards: List<GiftCard>?): String {
        val remainingBalance = (balance ?: 0.0f).subtract(giftCards.orEmpty().totalBalance())
        val text = if (remainingBalance < 0.0f) 0.0f else remainingBalance
        return formatMoney(text)
    }

    /**
     * Same tip rule as totalWithTip, read from current values. placeOrder and payWithGooglePay
     * send it to applyTip.
     */
    private fun currentTipAmount(): Float {
        if (selectedTip.value?.type == TipPercentageType.CUSTOM) {
            return customTip.value ?: 0.0f
        }
        return selectedTip.value?.amount ?: 0.0f
    }

    /**
     * Each option's isSelected flag comes from the previous selection and the payment context.
     * Small is also flagged for card payments with tips allowed and no custom tip; custom is also
     * flagged for cash when tips are not allowed.
     */
    private fun buildTipOptions(
        subTotal: Float,
        isCash: Boolean,
        allowsTip: Boolean,
        isCustomType: Boolean
    ): List<TipUiModel> {
        val smallTip = TipUiModel(
            tipPercentageType(TipSize.SMALL),
            subTotal,
            selectedTip.value?.type == tipPercentageType(TipSize.SMALL) || !isCash && !isCustomType && allowsTip,
            this
        )
        val mediumTip = TipUiModel(
            tipPercentageType(TipSize.MEDIUM),
            subTotal,
            selectedTip.value?.type == tipPercentageType(TipSize.MEDIUM),
            this
        )
        val largeTip = TipUiModel(
            tipPercentageType(TipSize.LARGE),
            subTotal,
            selectedTip.value?.type == tipPercentageType(TipSize.LARGE),
            this
        )
        val customTipOption = TipUiModel(
            TipPercentageType.CUSTOM,
            subTotal,
            selectedTip.value?.type == TipPercentageType.CUSTOM && isCustomType || isCash && !allowsTip,
            this
        )
        val options = listOf(smallTip, mediumTip, largeTip, customTipOption)
        // With no prior selection, the first flagged option is stored right away, and
        // setupTipOptions then overwrites it with the last flagged one.
        if (selectedTip.value == null) {
            selectedTip.value = options.firstOrNull { it.isSelected }
        }
        return options
    }

    // the tip presets depend on the brand the app is built for
    private fun tipPercentageType(size: TipSize): TipPercentageType {
        // With the literal strings as written, the first three conditions are false and the next
        // three are true. So SMALL maps to PERCENT_15, MEDIUM to PERCENT_18 and LARGE to
        // PERCENT_20, and any other size gets CUSTOM.
        return when {
            ("northside".contains("eastside") || "northside".contains("southside")) && size == TipSize.SMALL ->
                TipPercentageType.PERCENT_18
            ("northside".contains("eastside") || "northside".contains("southside")) && size == TipSize.MEDIUM ->
                TipPercentageType.PERCENT_20
            ("northside".contains("eastside") || "northside".contains("southside")) && size == TipSize.LARGE ->
                TipPercentageType.PERCENT_22
            ("northside".contains("northside") || "northside".contains("westside")) && size == TipSize.SMALL ->
                TipPercentageType.PERCENT_15
            ("northside".contains("northside") || "northside".contains("westside")) && size == TipSize.MEDIUM ->
                TipPercentageType.PERCENT_18
            ("northside".contains("northside") || "northside".contains("westside")) && size == TipSize.LARGE ->
                TipPercentageType.PERCENT_20
            else -> TipPercentageType.CUSTOM
        }
    }

    /**
     * A null profile leaves the stored guest fields untouched.
     */
    fun applyUserProfile(userProfile: UserProfileDetails?) {
        userProfile?.let {
            firstName = it.firstName
            lastName = it.lastName
            phone = it.phoneNumber
            email = it.email
        }
    }

    fun navigateToPaymentMethods() {
        emitNavigationEvent(
            NavEvent.Directions(CheckoutActions.paymentOptions(false))
        )
    }

    fun navigateToRewardDetails() {
        emitNavigationEvent(
            NavEvent.Directions(
                CheckoutActions.redeemReward(selectedReward.value, true)
            )
        )
    }

    fun navigateToTerms() {
        emitNavigationEvent(
            NavEvent.Directions(GlobalActions.factory.webViewAction(getStringResource(R.string.terms_and_conditions_link)))
        )
    }

    /**
     * Tracking starts only when RadarLogic allows it for this order and the
     * isEnhancedCurbsideAvailable flag is true.
     */
    private fun startCurbsideTracking(recentOrder: RecentOrder, userProfileDetails: UserProfileDetails) {
        if (RadarLogic.canInitiateCurbsideTracking(recentOrder) &&
            firebaseService.isEnhancedCurbsideAvailable.value == true
        ) {
            viewModelScope.launch(dispatcherProvider.io) {
                startTrip(recentOrder, userProfileDetails)
            }
        }
    }

    /**
     * Prefers the signed-in profile; otherwise builds one from the stored guest fields.
     */
    private fun contactDetails(): UserProfileDetails {
        return authService.userProfileFlow().value ?: UserProfileDetails(firstName, lastName, email, phone)
    }

    private suspend fun submitPayment(
        userDetails: UserProfileDetails,
        paymentMethods: List<PaymentMethod>
    ): ApiResult<RecentOrder> {
        return paymentService.submitPayment(userDetails, paymentMethods)
    }

    private fun placeOrder(isCvvRevalidation: Boolean = false) {
        // Contact details are read before the coroutine starts and reused both for submission and
        // for completeOrder.
        val contactDetails = contactDetails()
        viewModelScope.launch(dispatcherProvider.io) {
            // The 200 ms delay comes before the spinner. When tips are allowed, the tip is applied
            // to the basket first, and a failure there stops the order.
            delay(200)
            flagLoading()
            if (paymentEntryViewModel.tipAllowed.value == true) {
                val tipResult = basketManager.applyTip(currentTipAmount())
                if (tipResult is ApiResult.Failure) {
                    handleApiFailure(tipResult)
                    return@launch
                }
            }
            // Read after the tip step. A missing basket gives a 0 total and a null id.
            val orderTotal = basketManager.activeBasket.value?.total ?: 0.0f
            val basketId = basketManager.activeBasket.value?.id
            val primaryPaymentMethod = paymentEntryViewModel.currentPaymentMethod()
            // Reads this class's giftCards LiveData; the qualified name is needed because the
            // local value shadows it.
            val giftCards = this@CheckoutViewModel.giftCards.value ?: emptyList()

            // trim the gift cards to use only what we need.
            val trimmedGiftCards = giftCards.getMinimumCountGiftCards(orderTotal)

            // Example: a 20.00 total with trimmed cards worth 25.00 takes the gift-card-only
            // branch below.
            val trimmedBalance = trimmedGiftCards.totalBalance()

            // Order of the branches matters: cash wins outright, then gift cards alone when their
            // trimmed balance covers the total, then all in-flight gift cards followed by the
            // primary method. With no primary method and too little gift card balance the list is
            // empty.
            val orderedPaymentMethods: MutableList<PaymentMethod> = when {
                primaryPaymentMethod is Cash -> mutableListOf<PaymentMethod>(Cash)
                // Trimmed cards that exactly equal the total are enough on their own, so they are
                // sent without the primary method.
                trimmedBalance >= orderTotal -> trimmedGiftCards.toMutableList<PaymentMethod>()
                primaryPaymentMethod != null -> ArrayList<PaymentMethod>().apply {
                    addAll(giftCards)
                    add(primaryPaymentMethod)
                }
                else -> ArrayList()
            }

            // Called with the order total and the current tip once the list is ordered, before
            // submission.
            orderedPaymentMethods.disbursePayments(orderTotal, currentTipAmount())

            val result = submitPayment(contactDetails, orderedPaymentMethods)

            // A successful revalidated order is also reported to analytics.
            result.onSuccess { recentOrder ->
                if (isCvvRevalidation) {
                    analyticsManager.submitCVVRevalidation("200", "", "success")
                }
                // completeOrder sets LiveData values, so it runs on the main thread.
                viewModelScope.launch { completeOrder(recentOrder, contactDetails, orderedPaymentMethods, basketId) }
            }

            result.onOloError {
                // Olo error 200 asks for CVV with a message only when a credit card is in flight
                // or saved; otherwise this falls through to the generic API error at the end.
                if (this.number == 200 && (paymentService.inFlightCreditCard().value != null ||
                        paymentService.isCreditCardSaved().value)
                ) {
                    viewModelScope.launch {
                        hideLoading()
                        showPaymentError(true)
                    }
                } else if (this.number == 205) {
                    if (isCvvRevalidation) {
                        analyticsManager.submitCVVRevalidation(this.number.toString(), this.message, this.message)
                    }
                    viewModelScope.launch {
                        hideLoading()
                        showPaymentError(true)
                    }
                } else if (this.number == 254) {
                    if (isCvvRevalidation) {
                        analyticsManager.submitCVVRevalidation(this.number.toString(), this.message, this.message)
                    }
                    viewModelScope.launch {
                        hideLoading()
                        showPaymentError()
                    }
                } else {
                    handleApiFailure(this)
                }
            }
        }
    }

    /**
     * The modal's confirm action is revalidateCvv; showMessageError tells the view whether to show
     * the error text.
     */
    private fun showPaymentError(showMessageError: Boolean = false) {
        cvvRevalidationEvent.value = ConfirmationModalItem(::revalidateCvv, showMessageError)
    }

    // turns the entered CVV into a token for the selected card and places the order again
    private fun revalidateCvv(): Boolean {
        // Without CVV params this returns false, so the dialog does not proceed.
        val cvvTokenParams = cvvViewHolder.value?.cvvTokenParams ?: return false
        // Otherwise it returns true at once while the token is created in this coroutine. Only an
        // Account selection gets the token and a second placeOrder flagged as revalidation. An
        // exception shows a toast, and the spinner is hidden after either path.
        viewModelScope.launch {
            flagLoading()
            try {
                val cvvToken = OloPayAPI().createCvvUpdateToken(context, cvvTokenParams)
                val selectedPaymentMethod = paymentService.lastSelectedPaymentMethodFlow().value
                if (selectedPaymentMethod is Account) {
                    selectedPaymentMethod.cvv = cvvToken.id
                    paymentService.updateSelectedPaymentMethod(selectedPaymentMethod)
                    placeOrder(true)
                }
            } catch (e: Exception) {
                normerioController.showToast(ToastUiModel(message = getStringResource(2132017918), isSuccess = true))
            }
            hideLoading()
        }
        return true
    }

    /**
     * Runs only when pay is enabled. The tip is applied first and its returned total is posted.
     * With Google Pay selected, the sheet opens for that total in cents (12.50 gives 1250), or a
     * toast appears when there is no launcher; any other method goes to placeOrder.
     */
    fun payWithGooglePay(googlePayLauncher: GooglePayLauncher?) {
        if (isPayEnabled.value == true) {
            viewModelScope.launch(dispatcherProvider.io) {
                flagLoading()
                val response = basketManager.applyTip(currentTipAmount())
                if (response is ApiResult.Success) {
                    googlePayTotal.postValue(response.data.total!!)
                    hideLoading()
                    if (paymentEntryViewModel.googlePaySelected.value == true) {
                        sharedPrefs.saveLastPaymentMethod("GOOGLE_PAY")
                        if (googlePayLauncher != null) {
                            googlePayLauncher.present((response.data.total!! * 100).toInt())
                        } else {
                            normerioController.showToast(
                                ToastUiModel(getStringResource(2132018835), getStringResource(2132017584), true)
                            )
                        }
                    } else {
                        placeOrder()
                    }
                } else {
                    handleApiFailure(response as ApiResult.Failure)
                }
            }
        }
    }

    /**
     * Called by completeOrder once an order succeeds. It also clears the guest data held by the
     * reservation manager.
     */
    private fun clearGuestFields() {
        firstName = ""
        lastName = ""
        phone = ""
        email = ""
        reservationManager.clearDataGuestFields()
    }

    fun onGooglePayResult(result: GooglePayResult) {
        // Only the GooglePayResult.Completed result carries a payment method; every other result
        // returns here and no order is placed.
        if (result !is GooglePayResult.Completed) {
            return
        }
        // Each Google Pay card field is copied into an OloPaymentToken with the Google Pay billing
        // scheme id and applied to paymentEntryViewModel before the order is placed.
        result.paymentMethod.also {
            paymentEntryViewModel.applyGooglePayMethod(
                GooglePayMethod(
                    token = OloPaymentToken(
                        cardType = it.cardType,
                        countryCode = it.countryCode,
                        environment = it.environment,
                        expirationMonth = it.expirationMonth,
                        expirationYear = it.expirationYear,
                        id = it.id,
                        isGooglePay = it.isGooglePay,
                        last4 = it.last4,
                        postalCode = it.postalCode,
                        billingAddress = it.billingAddress,
                        email = it.email,
                        fullName = it.fullName,
                        googlePayCardDescription = it.googlePayCardDescription,
                        phoneNumber = it.phoneNumber,
                    ),
                    billingSchemeId = paymentService.billingSchemeIdGooglePay().value,
                ), false
            )
        }
        placeOrder()
    }

    /**
     * Acts at most once, guarded by a stored flag, and only for an authorized user with Olo card
     * payment available. It then records the visit and sends one of two events depending on
     * whether a card is saved.
     */
    fun trackOloPaymentVisit() {
        if (isUserAuthorized.value == true && !sharedPrefs.hasUserVisitedRestaurantOloPay() &&
            paymentService.isOloCardPaymentAvailable().value == true
        ) {
            sharedPrefs.setUserVisitedRestaurantOloPay()
            if (paymentService.isCreditCardSaved().value) {
                brazeService.setEventUserHasSavedCreditCards()
                return
            }
            brazeService.setEventUserHasNotSavedCreditCards()
        }
    }

    private fun completeOrder(
        recentOrder: RecentOrder,
        userProfileDetails: UserProfileDetails,
        paymentMethods: List<PaymentMethod>,
        basketGUID: String?
    ) {
        // Tracking, analytics, guest fields, history and rewards are handled first, then
        // navigation, and only then is checkout state cleared.
        startCurbsideTracking(recentOrder, userProfileDetails)
        logCheckoutPurchase(recentOrder, paymentMethods)
        trackPurchase(recentOrder)
        clearGuestFields()
        updateOrderHistory(recentOrder)
        refreshRewards(userProfileDetails)
        // A null delivery mode also takes this branch, so the else branch always has DELIVERY and
        // its !! holds.
        if (recentOrder.deliverymode != HandOffType.DELIVERY) {
            val directions = CheckoutActions.enhancedCurbside(
                recentOrder.idOrderRef!!, true, basketGUID, true
            )
            emitNavigationEvent(NavEvent.Directions(directions))
        } else {
            val oloID = recentOrder.oloID
            val getReadyTime = recentOrder.readyTime
            val getPlacedTime = recentOrder.idOrderRef
            val mode = recentOrder.deliverymode!!
            val directions = CheckoutActions.confirmation(
                oloID, getReadyTime, getPlacedTime, basketGUID, mode
            )
            emitNavigationEvent(NavEvent.Directions(directions))
        }
        // clear
        giftCards.post(emptyList<GiftCard>())
        selectedTip.value = null
        selection.post(null)
        paymentEntryViewModel.clearSelections()
        serviceDataHelper.clearCacheOnSuccessfulOrder()
        normerioController.resetCheckout()
        analyticsManager.submitContactInfo()
        recentOrder.deliverymode?.let { paymentEntryViewModel.saveLastPaymentType(it) }
        paymentService.clearLastSelectedPaymentMethodFlow()
    }

    private fun logCheckoutPurchase(order: RecentOrder, payments: List<PaymentMethod>) {
        // A missing restaurant id is reported as 0.
        analyticsManager.checkoutPurchaseEvent(
            basketManager.basketRestaurant.value?.id ?: 0L,
            order,
            payments,
            basketManager.basketProducts.value.orEmpty(),
            paymentService.inFlightGiftCards().value.orEmpty().size,
            menuService.allCategories
        )
    }

    private fun trackPurchase(recentOrder: RecentOrder) {
        // totalWithTip is read inside the IO coroutine. The Google Pay event is sent only when
        // Google Pay was selected.
        viewModelScope.launch(dispatcherProvider.io) {
            brazeService.sendPurchaseEvent(
                totalWithTip.value ?: 0.0f,
                recentOrder.timePlacedToDateTime(),
                recentOrder.readyDateToDateTime(),
                basketManager.basketProducts.value.orEmpty(),
                menuService.allCategories
            )
        }
        if (paymentEntryViewModel.isGooglePaySelected()) {
            brazeService.sendGooglePayPurchaseEvent()
        }
    }

    private fun updateOrderHistory(recentOrder: RecentOrder) {
        // Bumps the stored order count on every completed order.
        sharedPrefs.setOrderCount(sharedPrefs.getOrderCount() + 1L)

        // The delivery address and billing account become the new defaults when present; a billing
        // id that is not numeric is skipped.
        recentOrder.deliveryAddress?.id?.let { addressId ->
            val id = addressId.toLong()
            viewModelScope.launch {
                deliveryAddressService.setDefaultDeliveryAddress(id)
            }
        }

        recentOrder.billingAccountID?.toLongOrNull()?.let { billingId ->
            viewModelScope.launch {
                updateDefaultBillingId(billingId.toString())
            }
        }

        // if the user isn't authorized we should record this order.
        if (!authService.isUserAuthorizedFlow().value) {
            // Guests keep the order reference in prefs and reload anonymous data, then return
            // early. Signed-in users reload their recent orders instead.
            recentOrder.idOrderRef?.let { id ->
                sharedPrefs.setOrderRef(id)
            }
            viewModelScope.launch {
                menuService.fetchAnonymousUserData()
            }
            return
        }
        viewModelScope.launch {
            menuService.fetchAuthorizedUserRecentOrders()
        }
    }

    /**
     * A failed scheme lookup leaves currentDefaultId null, so the update goes ahead. Example: if
     * the found id is 7 and billingId is 7, it returns early; if billingId is 9, it clears the
     * last selection and sets 9 as default.
     */
    private suspend fun updateDefaultBillingId(defaultID: String) {
        val billingId = defaultID.toLongOrNull() ?: return
        var currentDefaultId: Long? = null
        paymentService.retrieveBillingSchemes().onSuccess { billingSchemes ->
            currentDefaultId = billingSchemes.schemes.firstOrNull {
                it.accounts?.getDefaultBillingAccountID() == true
            }?.id
        }
        if (currentDefaultId == billingId) {
            return
        }
        paymentService.clearLastSelectedPaymentMethodFlow()
        paymentService.updateDefaultCard(billingId)
    }

    private fun refreshRewards(userProfileDetails: UserProfileDetails) {
        // Refreshes loyalty flows for the order's email, passing the greeting and one more
        // resource string.
        viewModelScope.launch {
            loyaltyService.updateRewardsFlows(userProfileDetails.email, greeting, context.getString(2132018884))
        }
    }

    fun refreshBasket() {
        // Hides the spinner after the refresh without checking its result.
        viewModelScope.launch(dispatcherProvider.io) {
            basketManager.refreshBasket()
            hideLoading()
        }
    }

    /**
     * Refreshes the basket, then applies the currently selected tip again.
     */
    fun refreshBasketAndReapplyTip() {
        // Posting the same tip again makes the values derived from selectedTip recompute against
        // the refreshed basket.
        viewModelScope.launch(dispatcherProvider.io) {
            basketManager.refreshBasket()
            selectTip(selectedTip.value)
            hideLoading()
        }
    }

    private fun selectTip(tip: TipUiModel?) {
        // Uses postValue because callers run on the IO dispatcher.
        selectedTip.postValue(tip)
    }

    private fun fetchQualifyingRewards() {
        // Only a success sets selectedReward, to the first reward, or to null for an empty list.
        viewModelScope.launch(dispatcherProvider.io) {
            paymentService.retrieveQualifyingRewards()
                    .onSuccess {
                        selectedReward.postValue(it.firstOrNull())
                    }
        }
    }

    /**
     * The two branches differ only in the flag passed to refreshSelection once the schemes load.
     */
    fun fetchBillingSchemes(forceRequired: Boolean) {
        if (!forceRequired) {
            viewModelScope.launch(dispatcherProvider.io) {
                paymentService.retrieveBillingSchemes()
                        .onSuccess {
                            paymentEntryViewModel.refreshSelection(false)
                        }
            }
        } else {
            viewModelScope.launch(dispatcherProvider.io) {
                paymentService.retrieveBillingSchemes()
                        .onSuccess {
                            paymentEntryViewModel.refreshSelection(true)
                        }
            }
        }
    }

    /**
     * Starts the tracker trip only when the order has custom fields and an order reference;
     * vendorID is passed as text.
     */
    fun startTrip(recentOrder: RecentOrder, userProfile: UserProfileDetails) {
        viewModelScope.launch(dispatcherProvider.io) {
            async {
                recentOrder.customFields?.let { customFields ->
                    recentOrder.idOrderRef?.let { idOrderRef ->
                        radarTracker.startTrip(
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

    /**
     * Builds the same CVV modal as showPaymentError for callers outside this class.
     */
    fun createCvvConfirmationItem(showMessageError: Boolean) =
            ConfirmationModalItem(::createNewTokenCvv, showMessageError)

    /**
     * @return true if the confirmation may proceed
     */
    private fun createNewTokenCvv(): Boolean {
        return revalidateCvv()
    }
}
