/*
 * Backs a form for claiming a missing loyalty visit. The screen feeds restaurant, visit date,
 * payment type, receipt number or card last four, and charge amount into LiveData fields, and
 * per-field validators publish ValidationResult values for display. onSubmitClicked checks the
 * fields in a fixed order and reports the first failure through validationErrorEvent; if every
 * check passes it calls submitClaimVisit, which builds a ClaimInfo and sends it to loyaltyService.
 * The response is kept in claimVisit and routed by its key, either to a success toast with
 * navigation or to claimVisitEvent. That stored response then drives getSupportButtonLabel and
 * contactSupport.
 */
package app.ralnelio

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.core.ValidationResult
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import app.navigation.SingleLiveEvent as LiveEvent
import com.normerio.R
import com.normerio.domain.logic.DateVisitedValidation
import com.normerio.domain.logic.currentUTCTime
import com.normerio.domain.logic.formatChargeAmount
import com.normerio.domain.logic.formatVisitDate
import com.normerio.domain.logic.getUTCOffset
import com.normerio.domain.logic.isDateValid
import com.normerio.domain.logic.isLastFourValid
import com.normerio.domain.logic.sanitizeCurrencyFromString
import com.normerio.domain.model.ClaimInfo
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.VisitErrorType
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.LoyaltyService
import java.time.LocalDateTime
import kotlinx.coroutines.launch

/**
 * isCreditCard is the switch between the two claim modes: onSubmitClicked, buildClaimInfo, the
 * analytics names and the last-four field visibility all read it.
 */
class RalneLioViewModel(
    application: Application,
    private val loyaltyService: LoyaltyService,
    normerioUserAuthService: NormerioUserAuthService
) :
    BaseViewModel(application) {
        private val userAuthService: NormerioUserAuthService = normerioUserAuthService
    companion object

    inner class PaymentOption(
        private val parentViewModel: RalneLioViewModel,
        private val icon: Drawable?,
        private val text: String
    ) {
        /**
         * Starts unset; resetForm sets it true for the credit card option and false for the check
         * option, and the two payment selectors flip both flags together.
         */
        val selected: MutableLiveData<Boolean> = MutableLiveData()
    }
    inner class HelpCard(
        private val parentViewModel: RalneLioViewModel,
        val title: String,
        val titleContentDescription: String,
        val image: Drawable,
        val contentDescription: String
    )

    /**
     * Both options stay null until resetForm posts them, so until then the safe calls in
     * selectCheckPayment and selectCreditCardPayment skip the selected flags.
     */
    private val creditCardOption: MutableLiveData<PaymentOption> =
        MutableLiveData<PaymentOption>()
    private val checkOption: MutableLiveData<PaymentOption> =
        MutableLiveData<PaymentOption>()

    private var amount = 0.0f
    val visitDate: MutableLiveData<String> = MutableLiveData("")
    val lastFour: MutableLiveData<String> = MutableLiveData("")
    val receiptNumber: MutableLiveData<String> = MutableLiveData("")
    val chargeAmount: MutableLiveData<String> = MutableLiveData("")
    val dismissEvent = LiveEvent<Unit>()
    private val resetEvent = LiveEvent<Unit>()
    fun emitDismissEvent() {
        dismissEvent.value = Unit
    }
    fun emitResetEvent() {
        resetEvent.value = Unit
    }
    /**
     * Starts at construction time and is replaced only by updateVisitDate, so a date entered
     * through setVisitDate alone leaves buildClaimInfo sending this initial value.
     */
    private var visitDateTime: LocalDateTime = LocalDateTime.now()
    /**
     * Read once at construction; utcOffset is derived from it, and both go into every ClaimInfo
     * unchanged however long the form stays open.
     */
    private var utcTimestamp: String = currentUTCTime()
    private var utcOffset = utcTimestamp.getUTCOffset()
    val claimVisitEvent = SingleLiveEvent<ClaimVisit>()
    /**
     * The `!!` throws a NullPointerException while the view model is constructed if the drawable
     * lookup returns null; the same holds for supportCards.
     */
    val primaryCards = MutableLiveData(
        listOf(
            HelpCard(
                this,
                getStringResource(R.string.missing_visits_card_help_add_visits),
                getStringResource(R.string.missing_visits_card_help_add_visits_talkback),
                getDrawableResource(R.drawable.bg_rounded_elevated_24)!!,
                getStringResource(R.string.missing_visits_card_help_cd)
            )
        )
    )
    val supportCards = MutableLiveData(
        listOf(
            HelpCard(
                this,
                getStringResource(R.string.missing_visit_card_help_eligible_visits),
                getStringResource(R.string.missing_visit_card_help_eligible_visits_talkback),
                getDrawableResource(R.drawable.img_missing_visits_card_help_eligible_visits)!!,
                getStringResource(R.string.missing_visit_card_help_eligible_visits_cd)
            )
        )
    )
    /**
     * Stays null until a restaurant is chosen through setRestaurant, and onSubmitClicked checks it
     * before anything else.
     */
    val restaurant: LiveData<CompactRestaurant?> = MutableLiveData()
    val restaurantLabel: LiveData<String> = MutableLiveData(getStringResource(R.string.missing_visits_restaurant))
    val restaurantSelected: LiveData<Boolean> = MutableLiveData(false)
    val showRestaurantError: LiveData<Boolean> = MutableLiveData(false)
    val dateEnabled: LiveData<Boolean> = MutableLiveData(false)

    private val dateValidation = MutableLiveData<DateVisitedValidation>(DateVisitedValidation.Valid)
    private val lastFourValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    private val receiptValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    private val chargeValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)

    // Current state
    val dateVisitedState = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    /**
     * distinctUntilChanged passes a value on only when it is not equal to the previous one, so
     * repeating the same validation result does not re-notify observers.
     */
    val lastFourState = lastFourValidation.distinctUntilChanged()
    val chargeState = chargeValidation.distinctUntilChanged()

    val isCreditCard = MutableLiveData(false)
    val dateFocused: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * These focus flags start null and become non-null on the first focus change;
     * trackRalneLioFormStart treats a non-null last-four or charge flag as the user having started
     * the amount fields.
     */
    private val lastFourFocused = MutableLiveData<Boolean?>()
    private val receiptFocused = MutableLiveData<Boolean?>()
    private val chargeFocused = MutableLiveData<Boolean?>()
    private fun resolveRalneLioEventName(): String {
        // A null isCreditCard falls to the check name.
        return if (isCreditCard.value == true) "missing_visits_cc" else "missing_visits_check"
    }

    private fun trackRalneLioFormStart() {
        val hasDate = !visitDate.value.isNullOrBlank()
        val hasAmount = lastFourFocused.value != null || chargeFocused.value != null
        // Logs the form start only when no date is set yet and neither the last-four nor the
        // charge field has reported focus; receipt focus is not considered. Once a date is stored,
        // later calls return here.
        if (hasDate || hasAmount) return
        val eventName = resolveRalneLioEventName()
        analyticsManager.missingVisitsFormStart(eventName)
    }


    /**
     * Carries the key of the first failing field from onSubmitClicked: "dateVisited", "lastFour",
     * "receiptNumb" or "visitChargeAmount".
     */
    val validationErrorEvent = SingleLiveEvent<String?>()

    /**
     * Holds the latest claim response; it stays null until a call succeeds and feeds
     * isSpendRequirementNotMet, getSupportButtonLabel and contactSupport.
     */
    private var claimVisit = MutableLiveData<ClaimVisit?>()

    /**
     * Starts true to match the initial check mode, where isCreditCard is false; the two payment
     * selectors toggle it.
     */
    val showLastFourField: LiveData<Boolean> = MutableLiveData<Boolean>(true)

    private fun isSpendRequirementNotMet(): Boolean {
        return claimVisit.value?.key == VisitErrorType.SPEND_REQUIREMENT_NOT_MET.value
    }
    private fun showQualifiedToast() {
        normerioController.showToast(
            ToastUiModel(
                header = getStringResource(R.string.visit_validated),
                body = getStringResource(R.string.visit_validated_message),
                isSuccess = true
            )
        )
    }
    private fun handleVisitError(errorType: ClaimVisit) {
        // A key that matches no branch falls through with no UI effect, though submitClaimVisit
        // still logs it to analytics.
        when (errorType.key) {
            VisitErrorType.VISIT_QUALIFIED.value -> {
                showQualifiedToast()
                navigateToSuccess()
            }

            // These four outcomes reach the screen through claimVisitEvent; claimVisit is already
            // set by then, so support label lookups see this response.
            VisitErrorType.VISIT_NOT_FOUND_CREDIT_CARD.value,
            VisitErrorType.VISIT_NOT_FOUND_RECEIPT.value,
            VisitErrorType.VISIT_ALREADY_CLAIMED.value,
            VisitErrorType.SPEND_REQUIREMENT_NOT_MET.value -> claimVisitEvent.sendValue(errorType)
        }
    }
    private fun paymentMethodLabel(): String {
        val isCreditCard = isCreditCard.value ?: false
        return if (isCreditCard) "credit card" else "check"
    }

    private fun buildClaimInfo() : ClaimInfo {
        val selectedRestaurant = restaurant.value
        // substringAfter keeps the text after the first underscore: "ab_12_x" gives "12_x". With
        // no underscore the whole extRef is returned, and a null restaurant or extRef gives null.
        val restaurantGUID = selectedRestaurant?.extRef?.substringAfter('_')
        // A null payment choice counts as credit card here, while paymentMethodLabel and
        // resolveRalneLioEventName treat null as check.
        val useCreditCard = isCreditCard.value != false
        // visitDateTime is non-null, so the fallback never applies; LocalDateTime.toString gives
        // ISO-8601 text, and with the midnight time from updateVisitDate the time part is "T00:00"
        // because zero seconds are omitted.
        val visitDate = visitDateTime?.toString() ?: ""

        // The credit card branch puts receipt number and formatted charge in the fourth and fifth
        // arguments and nulls the sixth and seventh. The check branch nulls the fourth and fifth
        // and puts lastFour and the formatted charge in the sixth and seventh.
        return if(useCreditCard){
            // toInt throws NumberFormatException if the brand id string resource is not a plain
            // integer.
            ClaimInfo(
                visitDate,
                getStringResource(R.string.missing_visits_brand_id).toInt(),
                restaurantGUID,
                receiptNumber.value,
                chargeAmount.value.formatChargeAmount(),
                null,
                null,
                userAuthService.userLoyaltyNumberFlow().value as String?,
                getStringResource(R.string.missing_visits_saga_key),
                utcOffset,
                utcTimestamp
            )
        }else{
            ClaimInfo(
                visitDate,
                getStringResource(R.string.missing_visits_brand_id).toInt(),
                restaurantGUID,
                null,
                null,
                lastFour.value,
                chargeAmount.value.formatChargeAmount(),
                userAuthService.userLoyaltyNumberFlow().value as String?,
                getStringResource(R.string.missing_visits_saga_key),
                utcOffset,
                utcTimestamp
            )
        }
    }
    private fun navigateToSuccess() {
        emitNavigationEvent(
            NavEvent.Directions(FragmentActions.emptyAction())
        )
    }
    /**
     * Runs on the main thread, as the results go into LiveData; showLoading and hideLoading bracket the call so the spinner
     * clears on both success and error.
     */
    private  fun submitClaimVisit(){
        // flagLoading runs before buildClaimInfo, so the loading state covers both building the
        // claim and the request.
        viewModelScope.launch {
            flagLoading()
            val claim: ClaimInfo = buildClaimInfo()
            loyaltyService.claimVisit(claimInfo = claim)
                .onSuccess {
                    loyaltyClaimVisitResponse ->
                        claimVisit.value = loyaltyClaimVisitResponse
                        handleVisitError(loyaltyClaimVisitResponse)
                        // Logs the raw response key, including keys that handleVisitError ignores.
                        analyticsManager.missingVisitsEvent(
                            loyaltyClaimVisitResponse.key,
                            paymentMethodLabel()
                        )
                        analyticsManager.submitRalneLioFormSuccess(resolveRalneLioEventName())
                }
                .onError {
                    error ->
                        handleApiFailure(error)
                        // Failures are logged under a fixed label, since there is no response key
                        // to report.
                        analyticsManager.missingVisitsEvent(
                            "visit addition failure",
                            paymentMethodLabel()
                        )
                        analyticsManager.submitRalneLioFormFailure(resolveRalneLioEventName())
                }
            hideLoading()
        }
    }
    private fun setDateValidation(validation: DateVisitedValidation) {
        this.dateValidation.value = validation
    }
    private fun validateChargeAmount(s: String?, ctx: Context): ValidationResult {
       // Null or empty text is invalid; otherwise the parsed amount must be above zero, so a
       // parsed value of 0 or less fails.
       return if (s.isNullOrEmpty() || s.sanitizeCurrencyFromString() <= 0.0f) {
            ValidationResult.Invalid(ctx.getString(R.string.missing_visits_form_empty_charge_amount))
        } else {
            ValidationResult.Valid
        }
    }
    fun onChargeAmountChanged(context: Context, text: String) {
        // "$12,50" becomes "12.50". The sanitized text, not the raw input, is stored and
        // validated, so each change refreshes chargeValidation and, through it, chargeState.
        val sanitized = text.replace("$", "").replace(",", ".")
        this.chargeAmount.value = sanitized
        val validation = validateChargeAmount(sanitized, context)
        this.chargeValidation.value = validation
    }
    fun onSubmitClicked() {
        // The checks run in a fixed order and stop at the first failure, so each click sends at
        // most one validationErrorEvent key; a missing restaurant uses showRestaurantError instead
        // of a key.
        if(restaurant.value == null){
           showRestaurantError.post(true)
            return
        }
        // validateDate updates dateVisitedState directly before it is read here; a result it
        // cannot map leaves the previous state, which then decides this check.
        validateDate()
        if (dateVisitedState.value != ValidationResult.Valid) {
            validationErrorEvent.value = "dateVisited"
            return
        }
        // Only check payments reach this test; a null isCreditCard skips both this and the receipt
        // test. Unlike validateLastFour, an empty lastFour is judged here by isLastFourValid
        // alone.
        if (isCreditCard.value == false && lastFour.value != null &&
            !lastFour.value.isLastFourValid()
        ) {
            validationErrorEvent.value = "lastFour"
            return
        }
        // isEmpty, not isBlank, so a receipt number made of spaces passes.
        if (isCreditCard.value == true &&
            receiptNumber.value?.isEmpty() == true
        ) {
            validationErrorEvent.value = "receiptNumb"
            return
        }
        // Rejects blank text and a parsed value of exactly 0.0f. A null chargeAmount passes both
        // clauses, and negative values pass this test.
        if (chargeAmount.value?.isBlank() == true || chargeAmount.value?.let { it.sanitizeCurrencyFromString() } == 0.0f) {
            chargeValidation.value = ValidationResult.Invalid(
                getStringResource(R.string.missing_visits_form_empty_charge_amount)
            )
            validationErrorEvent.value = "visitChargeAmount"
            return
        }
        submitClaimVisit()
    }

    fun resetForm() {
        // postValue defers these writes to a later main-thread pass, while setDateValidation and
        // clearChargeValidation apply at once. Observers therefore see the validation resets
        // before the cleared text.
        visitDate.postValue("")
        setDateValidation(DateVisitedValidation.Valid)
        lastFour.postValue("")
        chargeState.post(ValidationResult.Valid)
        amount = 0F
         clearChargeValidation()
        chargeAmount.postValue("")
        // New PaymentOption objects replace the old ones, with credit card marked selected and
        // check not; isCreditCard is not changed here.
        creditCardOption.postValue(
            PaymentOption(
                this,
                getDrawableResource(R.drawable.logo_record),
                getStringResource(R.string.missing_visits_payment_option_credit),
            ).apply { selected.postValue(true) }
        )
        checkOption.postValue(
            PaymentOption(
                this,
                getDrawableResource(R.drawable.hand_money),
                getStringResource(R.string.missing_visits_payment_option_check),
            ).apply { selected.postValue(false) }
        )
    }

    fun validateLastFour() {
        // An empty value gets the empty-field message. Anything else, null included, goes to
        // isLastFourValid and gets the invalid last-four message if it fails.
        lastFourValidation.value = if (lastFour.value?.isEmpty() == true){
            ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_empty_field))
        }else if(!lastFour.value.isLastFourValid()){
            ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_invalid_last_four))
        }else {
            ValidationResult.Valid
        }
    }

    fun clearChargeValidation() {
       chargeValidation.value= ValidationResult.Valid
    }

    fun validateReceiptNumber() {
        receiptValidation.value = if (receiptNumber.value?.isEmpty() == true){
            ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_empty_field))
        }else {
            ValidationResult.Valid
        }
    }

    fun clearDateValidation() {


        dateValidation.value = DateVisitedValidation.Valid
        // Resets both the raw date result and the displayed state, so a shown date error clears at
        // once.
        dateVisitedState.value = ValidationResult.Valid
    }
    fun revalidateDate(){
        validateDate()
    }
    fun clearLastFourValidation() {
        lastFourValidation.value = ValidationResult.Valid
    }
    fun validateDate() {
        // Validates the text in visitDate, not visitDateTime, so a date typed through setVisitDate
        // is checked here but is not what buildClaimInfo sends.
        val newValidation =  this.visitDate.value?.toString().isDateValid()
        // The else branch covers any other DateVisitedValidation result; mapping it to null leaves
        // dateVisitedState as it was.
        val mappedState: ValidationResult? = when (newValidation) {
            DateVisitedValidation.InvalidFormat -> ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_invalid_format_date))
            DateVisitedValidation.TimePeriodError -> ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_invalid_period_date))
            DateVisitedValidation.FutureError -> ValidationResult.Invalid(getStringResource(R.string.missing_visits_form_invalid_future_date))
            DateVisitedValidation.Valid -> ValidationResult.Valid
            else -> null
        }
        mappedState?.let {
            this.dateVisitedState.value = it
        }
    }
    fun clearReceiptValidation() {
        receiptValidation.value = ValidationResult.Valid
    }

    fun navigateToWebPage() {
        emitNavigationEvent(
            NavEvent.Directions(FragmentActions.generalWebView(getStringResource(R.string.website_missing_visits)))
        )
    }

    fun navigateToRestaurantSelection() {
        emitNavigationEvent(
            NavEvent.Directions(FragmentActions.locations(LocationEntryPoint.ADD_VISIT))
        )
    }

    fun setChargeFocused(isFocused: Boolean) {
        this.chargeFocused.value = isFocused
    }

    fun selectCheckPayment() {
        this.isCreditCard.value = false
        checkOption.value?.selected?.value = true
        creditCardOption.value?.selected?.value = false
        showLastFourField.post(true)
    }

    fun selectCreditCardPayment() {
        // Clears lastFour and hides its field so a credit card claim carries no leftover last-four
        // value, then fires emitResetEvent.
        this.lastFour.value = ""
        this.isCreditCard.value = true
        checkOption.value?.selected?.value = false
        creditCardOption.value?.selected?.value = true
        showLastFourField.post(false)
        emitResetEvent()
    }

    fun getSupportButtonLabel(isVisibleButtonCallUs: Boolean): String? {
        // With the spend requirement not met, the call button gets the website label and the email
        // button gets null whatever contact data exists. Otherwise the call button needs a support
        // phone and the email button a support email.
        if (isVisibleButtonCallUs && isSpendRequirementNotMet()) {
            return getStringResource(R.string.cta_go_to_restaurant_website)
        }

        if (isVisibleButtonCallUs && claimVisit.value?.supportPhone.isNullOrEmpty().not() && !isSpendRequirementNotMet()) {
            return getStringResource(R.string.contact_sheet_call)
        }
        if (!isVisibleButtonCallUs && claimVisit.value?.supportEmail.isNullOrEmpty().not() && !isSpendRequirementNotMet()) {
            return getStringResource(R.string.email_address)
        }
        return null
    }


    fun contactSupport(isCallButton: Boolean) {
        val supportPhoneNumber = claimVisit.value?.supportPhone.orEmpty()
        val supportEmail = claimVisit.value?.supportEmail.orEmpty()

        // No branch runs when the spend requirement is not met, so the website label from
        // getSupportButtonLabel has no action here; missing contact data also does nothing.
        when {
            isCallButton && supportPhoneNumber.isNotEmpty() && !isSpendRequirementNotMet() -> {
                dialPhoneNumber(supportPhoneNumber)
            }
            !isCallButton && supportEmail.isNotEmpty() && !isSpendRequirementNotMet() -> {
                sendEmail(supportEmail)
            }
        }
    }

    fun setDateFocused(b: Boolean) {
        this.dateFocused.value = b
    }

    fun setVisitDate(date:String) {
        this.visitDate.value = date
    }

    fun setLastFourFocused(b: Boolean) {
        this.lastFourFocused.value = b
    }

    fun setReceiptFocused(b: Boolean) {
        this.receiptFocused.value = b
    }

    fun setRestaurant(compactRestaurant: CompactRestaurant?) {
        // A null restaurant still marks the form as selected and enables the date field;
        // onSubmitClicked then stops on the null restaurant and shows the error.
        restaurant.post(compactRestaurant)
        restaurantLabel.post(getStringResource(R.string.missing_visits_restaurant_selected))
        showRestaurantError.post(false)
        dateEnabled.post(true)
        restaurantSelected.post(true)
    }

    fun updateVisitDate(year: Int, month: Int, day: Int) {
        // Must run before visitDate is set, because trackRalneLioFormStart returns early once
        // visitDate is non-blank and would never log the start event if called afterwards.
        trackRalneLioFormStart()
        // LocalDateTime.of takes a month from 1 to 12 and a day valid for that month, and throws
        // DateTimeException otherwise; the time is fixed at midnight.
        visitDateTime = LocalDateTime.of(
            year,
            month,
            day,
            0,
            0,
            0
        )
        visitDate.value = visitDateTime.formatVisitDate()
    }
}
