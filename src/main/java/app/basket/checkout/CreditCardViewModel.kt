/*
 * Backs a credit card entry form. The UI writes four text inputs and a default-card checkbox as
 * LiveData, and formValid recomputes from all of them whenever any one changes. Per-field statuses
 * change only when the matching validate or reset call runs, and observers see only real changes.
 * The card number is kept in cardNumberRaw apart from the visible input, because maskCardNumber
 * replaces the input with dots and the last four digits. submitPayment builds a CreditCard from
 * the current values, hands it to the payment service and emits navigation.
 */
package app.basket.checkout

import com.normerio.R
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.base.BaseViewModel
import app.core.ValidationResult
import app.core.validate
import app.navigation.NavEvent
import app.navigation.map
import com.normerio.domain.logic.isCardInfoValid
import com.normerio.domain.logic.isCvcValid
import com.normerio.domain.logic.isExpDateLengthValid
import com.normerio.domain.logic.isExpDateValid
import com.normerio.domain.logic.isZipCodeValid
import com.normerio.domain.model.CreditCard
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.PaymentService

class CreditCardViewModel(
    application: Application,
    private val paymentService: PaymentService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val normerioUserAuthService: NormerioUserAuthService
) : BaseViewModel(application) {

    private val isAuthorized = normerioUserAuthService.isUserAuthorizedFlow().asLiveData()
    private val cardNumberStatus = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    /**
     * distinctUntilChanged keeps observers from being notified again when the same status is set
     * twice, for example by repeated resets.
     */
    private val cardNumberStatusLive = cardNumberStatus.distinctUntilChanged()
    private val expDateStatus = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val expDateStatusLive = expDateStatus.distinctUntilChanged()
    private val cvcStatus = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val cvcStatusLive = cvcStatus.distinctUntilChanged()
    private val zipStatus = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val zipStatusLive = zipStatus.distinctUntilChanged()
    val cardNumberEdited = MutableLiveData<Boolean>()
    val expDateEdited = MutableLiveData<Boolean>()
    val cvcEdited = MutableLiveData<Boolean>()
    val zipEdited = MutableLiveData<Boolean>()
    /**
     * Stays false until the auth flow emits, because a null value fails the == true check.
     */
    val submitEnabled = isAuthorized.map { it == true }
    private val inFlightCard = paymentService.getInFlightCreditCard()
    val cardNumberInput = MutableLiveData("")
    val expDateInput = MutableLiveData("")
    val cvcInput = MutableLiveData("")
    val zipInput = MutableLiveData("")

    // Checked by default unless an in-flight card says otherwise.
    val setAsDefault = MutableLiveData(inFlightCard == null || inFlightCard.setDefault)
    /**
     * Every source runs the same full check over all fields, not just the one that changed;
     * setAsDefault takes part only as a trigger.
     */
    val formValid = MediatorLiveData<Boolean>().apply {
        addSource(cardNumberInput) { validateForm() }
        addSource(expDateInput) { validateForm() }
        addSource(cvcInput) { validateForm() }
        addSource(zipInput) { validateForm() }
        addSource(setAsDefault) { validateForm() }
    }

    // Raw credit card number, kept while the input shows the masked form.
    private var cardNumberRaw: String? = ""

    /**
     * For "04/27" this gives month 4 and year 27; blank or non-numeric parts give 0, and text
     * without a slash is parsed whole for both month and year.
     */
    private fun getExpMonth() = expDateInput.value?.substringBefore("/")?.toIntOrNull() ?: 0

    private fun getExpYear() = expDateInput.value?.substringAfter("/")?.toIntOrNull() ?: 0

    /**
     * Whitespace is stripped from the raw number, so "4111 1111 1111 1234" is stored as 16 digits;
     * missing values fall back to "" or false.
     */
    private fun buildCreditCard() =
        CreditCard(
            cardNumber = cardNumberRaw?.filter { !it.isWhitespace() } ?: "",
            expiryMonth = getExpMonth(),
            expiryYear = getExpYear(),
            zip = zipInput.value ?: "",
            setDefault = setAsDefault.value ?: false,
            cvv = cvcInput.value ?: "",
        )

    /**
     * The card check reads cardNumberRaw, not the visible input, so typing alone does not change
     * formValid until maskCardNumber or clearForm updates the raw value.
     */
    private fun validateForm() {
        val cvv = cvcInput.value
        formValid.value =
            cvv != null &&
                    cvv.isCvcValid() &&
                    cardNumberRaw?.isCardInfoValid() == true &&
                    zipInput.value?.isZipCodeValid() == true &&
                    expDateInput.value?.isExpDateValid() == true &&
                    expDateInput.value?.isExpDateLengthValid() == true
    }

    fun resetCardNumberStatus() {
        cardNumberStatus.value = ValidationResult.Valid
    }

    fun resetCvcStatus() {
        cvcStatus.value = ValidationResult.Valid
    }

    fun resetExpDateStatus() {
        expDateStatus.value = ValidationResult.Valid
    }

    /**
     * postValue applies later on the main thread, while cardNumberRaw is cleared at once;
     * setAsDefault and the status values are left as they are.
     */
    fun clearForm() {
        cardNumberInput.postValue("")
        expDateInput.postValue("")
        cvcInput.postValue("")
        zipInput.postValue("")
        cardNumberRaw = ""
    }

    fun resetZipStatus() {
        zipStatus.value = ValidationResult.Valid
    }

    fun getCardNumberStatus(): LiveData<ValidationResult> = cardNumberStatusLive

    /**
     * The raw value is copied from the input even when it is invalid, but the input is masked only
     * when valid, e.g. "4111 1111 1111 1234" becomes four dots followed by "1234".
     */
    fun maskCardNumber() {
        cardNumberRaw = cardNumberInput.value
        cardNumberRaw?.let {
            if (it.isCardInfoValid()) {
                cardNumberRaw = cardNumberInput.value
                val lastFour = "\u25cF".repeat(4) + cardNumberRaw?.trim()?.takeLast(4)
                cardNumberInput.postValue(lastFour)
            }
        }
    }

    /**
     * Sends the start event only while all four edited flags are still unset.
     */
    fun onEntryStarted() {
        if (cardNumberEdited.value == null && expDateEdited.value == null && cvcEdited.value == null && zipEdited.value == null) {
            analyticsManager.creditCardEntryStartEvent()
        }
    }

    /**
     * The card is stored in the payment service before the navigation event is emitted.
     */
    fun submitPayment() {
        sharedPrefs.saveLastPaymentMethod("CREDIT_CARD")
        paymentService.setInFlightCreditCard(buildCreditCard())
        analyticsManager.submitCreditCard()
        emitNavigationEvent(NavEvent.Directions(SubmitCreditCardActionDirections.create()))
    }

    /**
     * Keeps only the digits and adds a space after each group of four, so "4111111111111234"
     * becomes "4111 1111 1111 1234 " with a trailing space; an invalid raw value leaves the input
     * unchanged.
     */
    fun formatCardNumber() {
        cardNumberRaw?.let {
            val formatted = if (it.isCardInfoValid()) {
                it
                    .filter { c -> c.isDigit() }
                    .replace("....".toRegex(), "$0 ") // Add space after every four digits
            } else {
                null
            }
            formatted?.let { num -> cardNumberInput.value = num }
        }
    }

    fun validateCardNumber() {
        // Checks the visible input text, which after masking is the dotted form rather than
        // cardNumberRaw.
        cardNumberStatus.value = cardNumberInput.value.isCardInfoValid().validate(getStringResource(R.string.validation_credit_card_error))
    }

    fun validateCvc() {
        cvcStatus.value = cvcInput.value.isCvcValid().validate(getStringResource(R.string.validation_cvv_error))
    }

    fun validateExpDate() {
        val expDateValid = expDateInput.value.isExpDateValid()
        val expDateLengthValid = expDateInput.value.isExpDateLengthValid()
        // The date must pass both the format check and the length check, and either failure yields
        // the same error message.
        expDateStatus.value = (expDateLengthValid && expDateValid).validate(getStringResource(R.string.validation_date_error))
    }

    fun validateZip() {
        zipStatus.value = zipInput.value.isZipCodeValid().validate(getStringResource(R.string.validation_billing_error))
    }
}
