/*
 * Holds the sign-up form's state and submits it. Each field lives in a private MutableStateFlow
 * and is exposed read-only for the UI. Setters store raw input, and the validate* methods refresh
 * each field's validation state for inline errors. submitSignUp rechecks everything, builds a
 * SignUpBody and calls authService.signUp. That body also carries the name and birth date, which
 * come only from an earlier setPersonalDetails call. A success continues into the web-view login
 * flow, and a failure is routed to one of two error-message slots.
 */
package app.signup2

import android.app.Application
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.base.BaseViewModel
import app.core.isHandoffValid
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.PasswordValidationField
import com.normerio.domain.logic.formatDateByString
import com.normerio.domain.logic.isEmailValid
import com.normerio.domain.logic.isPhoneNumberValid
import com.normerio.domain.logic.isValidField
import com.normerio.domain.logic.validatePassword
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.network.bodyhelpers.signup.SignUpBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onBotDetectionSignUpError
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.AuthService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SignUpViewModel(
    app: Application,
    private val authService: AuthService,
) : BaseViewModel(app) {
    private val phoneNumberFlow = MutableStateFlow("")
    private val phoneValidationFlow = MutableStateFlow(FieldValidation(FieldValidationType.VALID, ""))
    private val emailFlow = MutableStateFlow("")
    private val emailValidationFlow = MutableStateFlow(FieldValidation(FieldValidationType.VALID, ""))
    /**
     * Null until the user types. validateFields turns a null or blank value into "", so later
     * checks compare strings.
     */
    private val passwordFlow = MutableStateFlow<String?>(null)
    private val passwordValidationFlow = MutableStateFlow(FieldValidation(FieldValidationType.VALID, ""))
    private val passwordConfirmationFlow = MutableStateFlow("")
    private val passwordConfirmationValidationFlow = MutableStateFlow(FieldValidation(FieldValidationType.VALID, ""))
    /**
     * errorMessageFlow and signUpErrorMessageFlow are separate slots. showErrorMessage and
     * showSignUpError each clear the other slot, so at most one of them is non-empty after either
     * call.
     */
    private val errorMessageFlow = MutableStateFlow("")
    /**
     * Empty except in the catch-all branch of onSignUpFailure, where it gets bold, underlined
     * error text. resetForm clears it.
     */
    private val birthDateState = MutableStateFlow(AnnotatedString(""))
    private val signUpErrorMessageFlow = MutableStateFlow("")
    /**
     * The name and birth-date flows are set only by setPersonalDetails and are not exposed.
     * resetForm leaves them untouched.
     */
    private val firstNameFlow = MutableStateFlow("")
    private val lastNameFlow = MutableStateFlow("")
    private val birthDateFlow = MutableStateFlow("")

    val phoneNumber = phoneNumberFlow.asStateFlow()
    val phoneValidation = phoneValidationFlow.asStateFlow()
    val email = emailFlow.asStateFlow()
    val emailValidation = emailValidationFlow.asStateFlow()
    val password = passwordFlow.asStateFlow()
    val passwordValidation = passwordValidationFlow.asStateFlow()
    val passwordConfirmation = passwordConfirmationFlow.asStateFlow()
    val passwordConfirmationValidation = passwordConfirmationValidationFlow.asStateFlow()
    val errorMessage = errorMessageFlow.asStateFlow()
    val birthDate = birthDateState.asStateFlow()
    val signUpErrorMessage = signUpErrorMessageFlow.asStateFlow()

    /**
     * Reruns validateFields first, so the result reflects the current values rather than the last
     * inline validation. Only the phone, email, password and confirmation states are checked.
     */
    private fun isFormValid(): Boolean {
        validateFields()
        return listOf(
            phoneValidation.value,
            emailValidation.value,
            passwordValidation.value,
            passwordConfirmationValidation.value,
        ).all { field ->
            field.isValid()
        }
    }

    /**
     * Resets the inputs, messages and validation states. The personal details from
     * setPersonalDetails are kept.
     */
    fun resetForm() {
        phoneNumberFlow.value = ""
        emailFlow.value = ""
        passwordFlow.value = null
        passwordConfirmationFlow.value = ""
        errorMessageFlow.value = ""
        birthDateState.value = AnnotatedString("")
        signUpErrorMessageFlow.value = ""
        phoneValidationFlow.value = FieldValidation(FieldValidationType.VALID)
        emailValidationFlow.value = FieldValidation(FieldValidationType.VALID)
        passwordValidationFlow.value = FieldValidation(FieldValidationType.VALID)
        passwordConfirmationValidationFlow.value = FieldValidation(FieldValidationType.VALID)
    }

    fun setPersonalDetails(
        firstName: String,
        lastName: String,
        birthDate: String,
    ) {
        firstNameFlow.value = firstName
        lastNameFlow.value = lastName
        birthDateFlow.value = birthDate
    }

    fun navigateBack() {
        navigateToFallback()
    }

    fun launchWebView() {
        // On success it opens the web view, logs a login, then moves to the auth destination. On
        // failure it still opens the web view but logs the error only when the failure was not a
        // too-fast click.
        launchLoginOnResult(
            onWebViewSuccess = {
                navigateToWebView()
                nativeAuthAnalytics.loginEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                navigateToAuthDestination()
            },
            onWebViewFailure = { isClickTooFast, message ->
                navigateToWebView()
                if (!isClickTooFast) {
                    nativeAuthAnalytics.loginErrorEvent(message, AuthMethod.SIGN_IN, AuthLabel.WEB_VIEW.value)
                }
            },
            directions = SignUpFragmentDirections.signInAction(),
            entryPoint = AuthEntryPoint.SIGN_UP_ERROR,
        )
    }

    fun openUrl(url: String) {
        openWebPage(url)
    }

    fun showGenericError() {
        sendEmail(getStringResource(R.string.error_birthday_sign_up))
    }

    /**
     * validateFields runs first so the inline states refresh even when an early branch wins. The
     * checks run in order: empty, then mismatch, then full validity. Example: a password of "   "
     * becomes "" in validateFields, so isFormEmpty reports all fields required. Passwords "abc"
     * and "abd" reach the mismatch branch instead.
     */
    fun submitSignUp() {
        validateFields()
        if (isFormEmpty()) {
            showErrorMessage(getStringResource(R.string.error_all_fields_required))
        } else if (!isPasswordMatching()) {
            showPasswordMismatch()
            showErrorMessage(getStringResource(R.string.sign_up_password_mismatch))
        } else if (isFormValid()) {
            viewModelScope.launch {
                // Loading is cleared on the success path by navigateToWebView, through
                // launchWebView's callbacks, and on the error path by onSignUpFailure.
                flagLoading()
                nativeAuthAnalytics.signUpAttemptEvent(AuthMethod.SIGN_UP)
                val body =
                    SignUpBody(
                        email = email.value,
                        password = password.value.orEmpty(),
                        phoneNumber = phoneNumber.value,
                        firstName = firstNameFlow.value,
                        lastName = lastNameFlow.value,
                        dateOfBirth = birthDateFlow.value.formatDateByString(),
                    )
                val result = authService.signUp(body)
                result
                    .onSuccess {
                        brazeService.nativeSignUpSuccessEvent()
                        nativeAuthAnalytics.signUpEvent(
                            AuthAction.NATIVE_FLOW,
                            AuthMethod.NATIVE_FLOW,
                        )
                        launchWebView()
                    }.onBotDetectionSignUpError {
                        reportBotDetection(AuthBotDetectionEvent.AuthSignUpEvent())
                        navigateToAuthDestination()
                    }.onError { error ->
                        onSignUpFailure(error)
                    }
            }
        }
    }

    /**
     * Maps each failure type to analytics and UI. A bot-detection error empties both message slots
     * and logs two events. An invalid-language error shows the server message in the general slot.
     * An auth sign-up error shows generic text in the sign-up slot. Every other failure sets the
     * birth-date text plus a generic message. Loading is hidden after every branch.
     */
    private fun onSignUpFailure(error: ApiResult.Failure) {
        when (error) {
            is ApiResult.Failure.BotDetectionSignUpError -> {
                // Clear both message slots before reporting
                showErrorMessage("")
                showSignUpError("")
                nativeAuthAnalytics.botVerificationErrorEvent(error.message, AuthMethod.SIGN_UP, error.errorKey)
                nativeAuthAnalytics.signUpErrorEvent(error.message, AuthMethod.SIGN_UP, error.errorKey)
            }

            is ApiResult.Failure.InvalidLanguageSignUpError -> {
                nativeAuthAnalytics.signUpErrorEvent(error.message, AuthMethod.SIGN_UP, error.errorKey)
                showErrorMessage(error.message)
            }

            is ApiResult.Failure.AuthSignUpError -> {
                nativeAuthAnalytics.signUpErrorEvent(error.message, AuthMethod.SIGN_UP, error.errorKey)
                showSignUpError(getStringResource(R.string.lms_error_generic))
            }

            else -> {
                birthDateState.value =
                    AnnotatedString(
                        getStringResource(R.string.error_birthday_sign_up),
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        ),
                    )
                showErrorMessage(getStringResource(R.string.error_something_went_wrong))
            }
        }
        hideLoading()
    }

    fun openExternalUrl(url: String) {
        openWebPage(url)
    }

    private fun navigateToWebView() {
        // postValue lets this be called from the coroutine's callbacks as well as the main thread.
        normerioController.navigationEvent.postValue(ActionOnlyNavDirections(R.id.webViewFragment))
        hideLoading()
    }

    /**
     * True if any one of the four credential fields is empty. The name and birth-date fields are
     * not checked.
     */
    private fun isFormEmpty(): Boolean =
        phoneNumber.value.isEmpty() ||
            email.value.isEmpty() ||
            password.value.orEmpty().isEmpty() ||
            passwordConfirmation.value.isEmpty()

    /**
     * Compares a nullable password with a non-null confirmation, so a null password never matches,
     * not even an empty confirmation.
     */
    private fun isPasswordMatching() = password.value == passwordConfirmation.value

    /**
     * Uses the single-argument isValidField, so these states carry no message text, unlike the
     * validate* methods. The phone check here skips isHandoffValid.
     */
    private fun validateFields() {
        phoneValidationFlow.value = isValidField(phoneNumber.value.isPhoneNumberValid())
        emailValidationFlow.value = isValidField(email.value.isEmailValid())
        passwordConfirmationValidationFlow.value = isValidField(passwordConfirmation.value.isNotEmpty())
        passwordValidationFlow.value = isValidField(password.value.orEmpty().isNotEmpty())
        if (password.value.isNullOrBlank()) {
            passwordFlow.value = ""
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        // Input longer than 10 characters is ignored and the previous value stays. Example: an
        // 11-digit paste leaves the field unchanged.
        if (phoneNumber.length <= 10) {
            phoneNumberFlow.value = phoneNumber
        }
    }

    fun setEmail(email: String) {
        emailFlow.value = email
    }

    fun setPassword(password: String) {
        passwordFlow.value = password
    }

    fun setPasswordConfirmation(passwordConfirmation: String) {
        passwordConfirmationFlow.value = passwordConfirmation
    }

    fun validatePhoneNumber(): Boolean {
        // Passes only if the number is well-formed and isHandoffValid also accepts it.
        val isValid = phoneNumberFlow.value.isPhoneNumberValid() && isHandoffValid(phoneNumber.value)
        phoneValidationFlow.value = isValidField(isValid, getStringResource(R.string.sign_up_phone_number_error))
        return isValid
    }

    fun validateEmail(): Boolean {
        val isValid = email.value.isEmailValid()
        emailValidationFlow.value = isValidField(email.value.isEmailValid(), getStringResource(R.string.invalid_email))
        return isValid
    }

    /**
     * A non-empty password must get VALID from validatePassword with both 0 and 1. Once a
     * confirmation exists, the state is overwritten by the match result, without a message.
     * Example: a valid password with confirmation "x" ends up invalid with no message. The return
     * value ignores the match.
     */
    fun validatePassword(): Boolean {
        val isValid =
            if (password.value.orEmpty().isNotEmpty()) {
                validatePassword(password.value, 0) == PasswordValidationField.VALID &&
                    validatePassword(password.value, 1) == PasswordValidationField.VALID
            } else {
                false
            }
        passwordValidationFlow.value = isValidField(isValid && password.value.orEmpty().isNotEmpty(), getStringResource(R.string.password_invalid))
        if (passwordConfirmationFlow.value.isNotEmpty()) {
            passwordValidationFlow.value = isValidField(password.value == passwordConfirmation.value && isValid)
        }
        return isValid
    }

    /**
     * Applies the same two rule checks to the confirmation. If they fail, the confirmation shows
     * the mismatch error. If they pass but the values differ, both fields are marked invalid. If
     * they match, the password is marked VALID, since it equals a value that passed the same
     * checks. The return value reflects only the rule checks.
     */
    fun validatePasswordConfirmation(): Boolean {
        val isValid =
            if (passwordConfirmationFlow.value.isNotEmpty()) {
                validatePassword(passwordConfirmationFlow.value, 0) == PasswordValidationField.VALID &&
                    validatePassword(passwordConfirmationFlow.value, 1) == PasswordValidationField.VALID
            } else {
                false
            }
        passwordConfirmationValidationFlow.value = isValidField(isValid && passwordConfirmation.value.isNotEmpty(), getStringResource(R.string.sign_up_password_mismatch_error))
        if (!isValid) {
            passwordConfirmationValidationFlow.value = isValidField(false, getStringResource(R.string.sign_up_password_mismatch_error))
        } else if (!isPasswordMatching()) {
            passwordValidationFlow.value = isValidField(false)
            passwordConfirmationValidationFlow.value = isValidField(false, getStringResource(R.string.sign_up_password_stay_length))
        } else {
            passwordValidationFlow.value = FieldValidation(FieldValidationType.VALID)
        }
        return isValid
    }

    private fun showPasswordMismatch() {
        // Both fields turn invalid, but only the confirmation carries the message.
        passwordValidationFlow.value = FieldValidation(FieldValidationType.INVALID)
        passwordConfirmationValidationFlow.value = FieldValidation(FieldValidationType.INVALID, getStringResource(R.string.sign_up_password_mismatch))
    }

    private fun showErrorMessage(message: String) {
        signUpErrorMessageFlow.value = ""
        errorMessageFlow.value = message
    }

    private fun showSignUpError(message: String) {
        errorMessageFlow.value = ""
        signUpErrorMessageFlow.value = message
    }
}
