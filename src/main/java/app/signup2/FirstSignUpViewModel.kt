/*
 * Backs the first sign-up step. First name, last name and birth date text, one validation result
 * per field and a card error message live in private mutable flows, and getters expose read-only
 * views of them. The text-change handlers only store input. Validation runs when the validate
 * methods or onContinueClicked are called, and onContinueClicked then either sets or clears the
 * card message or emits navigation carrying the three values. The sign-in and guest paths log
 * analytics events and hand off to base-class navigation.
 */
package app.signup2

import android.app.Application
import androidx.navigation.ActionOnlyNavDirections
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.logic.DateVisitedValidation
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.isBirthDateValid
import com.normerio.domain.logic.isNameValid
import com.normerio.domain.logic.isValidField
import com.normerio.domain.logic.mountDateString
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirstSignUpViewModel(app: Application) : BaseViewModel(app) {

    private val firstNameFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Name validators start VALID with no message, so the fields show no error until they are
     * first validated.
     */
    private val firstNameValidatorFlow: MutableStateFlow<FieldValidation> =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID))

    private val lastNameFlow: MutableStateFlow<String> = MutableStateFlow("")
    private val lastNameValidatorFlow: MutableStateFlow<FieldValidation> =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID))

    private val birthDateFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Unlike the name validators, the birth date starts with the dummy-text message; clearForm
     * restores the same value, so both places must change together.
     */
    private val birthDateValidatorFlow: MutableStateFlow<FieldValidation> =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID, getStringResource(R.string.card_message_dummy_text)))

    /**
     * An empty string means no card error; onContinueClicked writes the empty-name message here
     * and clears it on the other handled outcomes.
     */
    private val errorMessageFlow: MutableStateFlow<String> = MutableStateFlow("")

    // SIGN UP FIELDS INPUT
    private val firstNameState: StateFlow<String> = firstNameFlow.asStateFlow()
    private val firstNameValidatorState: StateFlow<FieldValidation> = firstNameValidatorFlow.asStateFlow()
    private val lastNameState: StateFlow<String> = lastNameFlow.asStateFlow()
    private val lastNameValidatorState: StateFlow<FieldValidation> = lastNameValidatorFlow.asStateFlow()
    private val birthDateState: StateFlow<String> = birthDateFlow.asStateFlow()
    private val birthDateValidatorState: StateFlow<FieldValidation> = birthDateValidatorFlow.asStateFlow()
    private val errorMessageState: StateFlow<String> = errorMessageFlow.asStateFlow()

    // GETTER
    fun getBirthDate(): StateFlow<String> = birthDateState
    fun getFirstName(): StateFlow<String> = firstNameState
    fun getBirthDateValidator(): StateFlow<FieldValidation> = birthDateValidatorState
    fun getFirstNameValidator(): StateFlow<FieldValidation> = firstNameValidatorState
    fun getLastNameValidator(): StateFlow<FieldValidation> = lastNameValidatorState
    fun getLastName(): StateFlow<String> = lastNameState
    fun getMessageCardError(): StateFlow<String> = errorMessageState

    /**
     * Logs the guest click tagged with the sign-up entry point, then leaves through the base
     * class's auth destination.
     */
    fun onContinueAsGuest() {
        nativeAuthAnalytics.continueAsGuestClickEvent(AuthEntryPoint.SIGN_UP_PAGE)
        navigateToAuthDestination()
    }

    fun onContinueClicked(){
        // Loading is flagged first and hidden at the end whichever branch runs, since every branch
        // here is synchronous.
        flagLoading()
        // All validators are refreshed before branching, so field errors show even when only the
        // card message changes.
        validateNames()
        // Empty names take priority: with first "" and last "Ann" the card shows the null-name
        // message and the birth date is not checked again here.
        if (firstNameState.value.isEmpty() || lastNameState.value.isEmpty()){
            errorMessageFlow.value = getStringResource(R.string.card_message_error_name_null)
        } else if(birthDateState.value.isNotEmpty() && !validateBirthDate(birthDateState.value)) {
            errorMessageFlow.value = ""
        } else if(firstNameState.value.isNameValid() && lastNameState.value.isNameValid()){
            nativeAuthAnalytics.signUpStepContinueEvent()
            errorMessageFlow.value = ""
            // The raw field values, including a possibly empty birth date, become the arguments of
            // the sign-up action.
            emitNavigationEvent(
                NavEvent.Directions(
                    SignUpFragmentDirections.signUpAction(
                        firstName = firstNameState.value,
                        lastName = lastNameState.value,
                        birthDate = birthDateState.value
                    )
                )
            )
        }
        hideLoading()
    }

    fun launchSignIn() {
        // Both outcomes first run showCardError, which also hides loading; only success then moves
        // on to the auth destination.
        launchLoginOnResult(
            onWebViewSuccess = {
                showCardError()
                navigateToAuthDestination()
            },
            onWebViewFailure = { success, error ->
                showCardError()
                if (!success) {
                    // The error is logged only when the failure callback reports success as false.
                    nativeAuthAnalytics.loginErrorEvent(error, AuthMethod.SIGN_IN, AuthLabel.WEB_VIEW.value)
                }
            },
            directions = SignUpFragmentDirections.signInAction(),
            entryPoint = AuthEntryPoint.SIGN_UP_PAGE,
        )
    }

    /**
     * Posts a navigation with a fixed action id to the controller's navigation LiveData through
     * postValue, then hides loading.
     */
    private fun showCardError(){
        normerioController.navigationEvent.postValue(ActionOnlyNavDirections(
            2131362734
        ))
        hideLoading()
    }

    fun onBirthDateChanged(birthDate: String) {
        // Input longer than 8 characters is dropped and the previous value stays, so the stored
        // text never exceeds the length validateBirthDate converts.
        if (birthDate.length <= 8) birthDateFlow.value = birthDate
    }

    fun onFirstNameChanged(firstName: String) {
        firstNameFlow.value = firstName
    }

    fun onLastNameChanged(lastName: String) {
        lastNameFlow.value = lastName
    }

    /**
     * Also rewrites the birth date validator as a side effect.
     */
    fun isBirthDateValid(): Boolean = validateBirthDate(birthDateState.value)

    fun isFirstNameValid() : Boolean {
        val nameIsValid = firstNameState.value.isNameValid()
        // The validator also requires a non-empty name, but the return value is only isNameValid,
        // so the two can disagree for an empty field.
        firstNameValidatorFlow.value = isValidField(nameIsValid && firstNameState.value.isNotEmpty(), getStringResource(R.string.card_message_error_name))
        return nameIsValid
    }

    fun isLastNameValid() : Boolean {
        val nameIsValid = lastNameState.value.isNameValid()
        lastNameValidatorFlow.value = isValidField(nameIsValid && lastNameState.value.isNotEmpty(), getStringResource(R.string.card_message_error_last_name))
        return nameIsValid
    }

    fun onBackClicked() {
        navigateToFallback()
    }

    /**
     * Restores every flow to its initial value, including the birth date validator's dummy-text
     * message.
     */
    fun clearForm() {
        firstNameFlow.value = ""
        lastNameFlow.value = ""
        birthDateFlow.value = ""
        firstNameValidatorFlow.value = FieldValidation(FieldValidationType.VALID)
        lastNameValidatorFlow.value = FieldValidation(FieldValidationType.VALID)
        birthDateValidatorFlow.value = FieldValidation(FieldValidationType.VALID, getStringResource(R.string.card_message_dummy_text))
        errorMessageFlow.value = ""
    }

    /**
     * Runs the same checks as isFirstNameValid and isLastNameValid but discards their results.
     */
    private fun validateNames() {
        val firstNameIsValid = firstNameState.value.isNameValid()
        firstNameValidatorFlow.value = isValidField(firstNameIsValid && firstNameState.value.isNotEmpty(), getStringResource(R.string.card_message_error_name))
        val lastNameIsValid = lastNameState.value.isNameValid()
        lastNameValidatorFlow.value = isValidField(lastNameIsValid && lastNameState.value.isNotEmpty(), getStringResource(R.string.card_message_error_last_name))
        // An empty birth date is skipped, so an untouched field keeps its neutral state.
        if (birthDateFlow.value.isNotEmpty()) {
            validateBirthDate(birthDateState.value)
        }
    }

    private fun validateBirthDate(birthDate: String): Boolean {
        // Only a string of exactly 8 characters goes through mountDateString; for example "123"
        // becomes null, which isBirthDateValid still classifies.
        val dateString = if(birthDate.length == 8) birthDate.mountDateString() else null
        val isDateValid = dateString.isBirthDateValid()
        val isInvalidFormat = isDateValid is DateVisitedValidation.InvalidFormat
        // The format error is checked before the under-18 case; any other result resets the field
        // to VALID with the dummy text.
        when{
            isInvalidFormat -> {
                birthDateValidatorFlow.value = FieldValidation(FieldValidationType.INVALID, getStringResource(R.string.card_message_dob_dd_mm_yyyy))
            }
            isDateValid is DateVisitedValidation.UserUnder18 -> birthDateValidatorFlow.value = FieldValidation(FieldValidationType.INVALID, getStringResource(R.string.card_message_error_minor_text))
            else -> birthDateValidatorFlow.value = FieldValidation(FieldValidationType.VALID, getStringResource(R.string.card_message_dummy_text))
        }
        // True for every result except the two that set INVALID above.
        return !isInvalidFormat && isDateValid !is DateVisitedValidation.UserUnder18
    }
}
