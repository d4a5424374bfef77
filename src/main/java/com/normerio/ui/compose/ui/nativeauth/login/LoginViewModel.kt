/*
 * Drives a sign-in screen: it holds the typed email and password and their validation results in
 * state flows, checks them on submit, then calls the auth service on the IO dispatcher and routes
 * each kind of result. Success ends in a title message or a navigation chosen from the reservation
 * manager's flow flags. MFA and bot-detection failures navigate or emit one-shot events on
 * eventFlow, a leaked password triggers a reset request, and other failures become text in
 * errorMessage or loginState. Loading is flagged before the request and hidden once it returns,
 * and the password is cleared at that point too. isContactInfoLogin must be set before submitting,
 * since it picks the analytics method and the bot-detection route.
 */
package com.normerio.ui.compose.ui.nativeauth.login

import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.isEmailValid
import com.normerio.domain.logic.isValidField
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.manager.ReservationManager
import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onBotDetectionSignInError
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onMfaError
import com.normerio.network.retrofit.onPasswordLeakedError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.AuthService
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * reservationManager is only read in showTitleForFlow to pick the post-login message; authService
 * supplies the login and forgot-password calls.
 */
class LoginViewModel(
    app: Application,
    private val reservationManager: ReservationManager,
    private val authService: AuthService
) : BaseViewModel(app) {
    /**
     * One-shot results for the screen, sent through eventFlow rather than held as state.
     */
    sealed class LoginEvent {
        data class UserAuthorizationEvent(val isAuthorized: Boolean) : LoginEvent()

        data class BotDetectionEvent(val error: AuthBotDetectionEvent) : LoginEvent()
    }

    private val email = MutableStateFlow("")
    val emailFlow = email.asStateFlow()

    private val password = MutableStateFlow("")
    val passwordFlow = password.asStateFlow()

    private val passwordValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    val passwordValidationFlow = passwordValidation.asStateFlow()

    private val emailValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    val emailValidationFlow = emailValidation.asStateFlow()

    private val errorMessage = MutableStateFlow("")
    val errorMessageFlow = errorMessage.asStateFlow()

    /**
     * Holds the styled no-account text set by handleLoginError's fallback branch; submitLogin
     * empties it at the start of each attempt.
     */
    private val loginState = MutableStateFlow<AnnotatedString>(AnnotatedString(""))
    val loginStateFlow = loginState.asStateFlow()

    /**
     * Built with MutableSharedFlow() defaults, so there is no replay: a collector that subscribes
     * after an emission does not receive it. It is exposed read-only and written through
     * emitValue.
     */
    val eventFlow: SharedFlow<LoginEvent> = MutableSharedFlow()

    /**
     * Set by the caller before submitLogin. When true, analytics record CONTACT_INFO, and
     * bot-detection failures go out as an event instead of through reportBotDetection.
     */
    var isContactInfoLogin = false

    private fun getAuthMethod(): AuthMethod {
        return if (isContactInfoLogin) AuthMethod.CONTACT_INFO else AuthMethod.SIGN_IN
    }

    /**
     * Resets the input, the error text and both validations to VALID; loginState is left as it is.
     */
    fun clearFields() {
        email.update { "" }
        password.update { "" }
        errorMessage.update { "" }
        emailValidation.update { FieldValidation(FieldValidationType.VALID) }
        passwordValidation.update { FieldValidation(FieldValidationType.VALID) }
    }

    fun continueAsGuest() {
        nativeAuthAnalytics.continueAsGuestClickEvent(AuthEntryPoint.SIGN_IN_PAGE)
        navigateToAuthDestination()
    }

    fun goBack() = navigateToFallback()

    fun showNoAccountMessage() {
        sendEmail(getStringResource(R.string.noAccountFound))
    }

    /**
     * Prefills the forgot-password screen only with a well-formed address. For example, a typed
     * "abc" fails isEmailValid, so an empty string is passed instead.
     */
    fun onForgotPasswordClick() {
        nativeAuthAnalytics.forgotPasswordClickEvent()
        val forgotPasswordEmail = if (emailFlow.value.isEmailValid()) emailFlow.value else ""
        emitNavigationEvent(
            NavEvent.Directions(
                LoginFragmentDirections.forForgotPassword(forgotPasswordEmail),
            ),
        )
    }

    fun onSignUpClick() {
        launchSignUpOnResult(
            onWebViewSuccess = {
                nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                brazeService.signUpSuccessEvent()
            },
            onWebViewFailure = { success, errorMessage ->
                if (!success) {
                    // The failure callback logs only when success is false, but it always hides
                    // loading.
                    nativeAuthAnalytics.signUpErrorEvent(
                        errorMessage,
                        AuthMethod.SIGN_UP,
                        AuthLabel.WEB_VIEW.value,
                    )
                }
                hideLoading()
            },
            entryPoint = AuthEntryPoint.SIGN_IN_PAGE,
        )
    }

    fun setEmail(emailStr: String) {
        email.update { emailStr }
    }

    fun setPassword(passwordStr: String) {
        password.update { passwordStr }
    }

    /**
     * Checks run in order: missing-field text is shown first, then per-field validation decides
     * whether the request is sent. With an empty password, showError sets noPasswordEntered and
     * validateFields returns false, so no request is made.
     */
    fun submitLogin() {
        loginState.update { AnnotatedString("") }

        val emailStr = emailFlow.value
        val passwordStr = passwordFlow.value

        val loginError = validateCredentials(emailStr, passwordStr)

        if (!loginError.isNullOrEmpty()) {
            showError(loginError)
        }

        // A non-empty but malformed email passes validateCredentials yet fails here, so only the
        // field validation reports it.
        if (!validateFields()) {
            return
        }

        performLogin()
    }

    /**
     * The flows are read again inside the coroutine, so the values sent are those current when the
     * IO block runs.
     */
    private fun performLogin() {
        flagLoading()
        nativeAuthAnalytics.loginAttemptEvent(getAuthMethod())

        viewModelScope.launch(dispatcherProvider.io) {
            val result =
                authService.login(LoginBody(email = emailFlow.value, password = passwordFlow.value))

            // Each handler is keyed to a failure type; handleLoginError also has branches for MFA,
            // bot-detection and leaked-password failures.
            result
                .onSuccess {
                    startNativeLogin()
                }
                .onMfaError {
                    navigateToMfa()
                }
                .onBotDetectionSignInError {
                    handleBotDetectionError(this)
                }
                .onPasswordLeakedError {
                    requestPasswordReset()
                }
                .onError { error ->
                    handleLoginError(error)
                }

            // Clear password field after attempt
            password.update { "" }
            // Runs after the handlers, including the MFA path, which flagged loading again in
            // navigateToMfa.
            hideLoading()
        }
    }

    /**
     * In both branches the analytics calls record AuthMethod.SIGN_IN, and the method ends with
     * navigateToAuthDestination.
     */
    private fun handleBotDetectionError(error: ApiResult.Failure.BotDetectionSignInError) {
        if (isContactInfoLogin) {
            // The emission runs in its own coroutine, so the analytics and navigation below do not
            // wait for it.
            viewModelScope.launch {
                eventFlow.emitValue(
                    LoginEvent.BotDetectionEvent(AuthBotDetectionEvent.AuthSignInEvent(AuthDestinationType.CONTACT_INFO_FRAGMENT)),
                )
            }
        } else {
            reportBotDetection(AuthBotDetectionEvent.AuthSignInEvent())
        }
        nativeAuthAnalytics.botVerificationErrorEvent(
            error.message,
            AuthMethod.SIGN_IN,
            error.errorKey,
        )
        nativeAuthAnalytics.loginErrorEvent(error.message, AuthMethod.SIGN_IN, error.errorKey)
        navigateToAuthDestination()
    }

    /**
     * Maps the failure type to screen text. Leaked-password and too-many-attempts failures show
     * the server message, and InvalidGrant shows the localized invalidCredentials text. MFA and
     * bot detection clear the text. Any other type sets both a bold underlined noAccountFound
     * string in loginState and a generic service-failure message.
     */
    private fun handleLoginError(error: ApiResult.Failure) {
        when (error) {
            is ApiResult.Failure.PasswordLeakedError -> {
                nativeAuthAnalytics.loginErrorEvent(
                    error.message,
                    AuthMethod.SIGN_IN,
                    error.errorKey,
                )
                errorMessage.update { error.message }
            }
            is ApiResult.Failure.TooManyAttemptsError -> {
                nativeAuthAnalytics.loginErrorEvent(
                    error.message,
                    AuthMethod.SIGN_IN,
                    error.errorKey,
                )
                errorMessage.update { error.message }
            }
            is ApiResult.Failure.InvalidGrant -> {
                nativeAuthAnalytics.loginErrorEvent(
                    error.message,
                    AuthMethod.SIGN_IN,
                    error.errorKey,
                )
                errorMessage.update { getStringResource(R.string.invalidCredentials) }
            }
            is ApiResult.Failure.MfaError -> {
                errorMessage.update { "" }
            }
            is ApiResult.Failure.BotDetectionSignInError -> {
                errorMessage.update { "" }
            }
            else -> {
                loginState.update {
                    AnnotatedString(
                        text = getStringResource(R.string.noAccountFound),
                        spanStyle = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        ),
                    )
                }
                errorMessage.update { getStringResource(R.string.signInserviceCallFailureMessage) }
            }
        }
        // MFA leaves loading on because navigateToMfa flagged it for the navigation.
        if (error !is ApiResult.Failure.MfaError) {
            hideLoading()
        }
    }

    /**
     * Called on success. It logs the login with the current getAuthMethod value, then picks the
     * follow-up from the reservation flow state.
     */
    private fun startNativeLogin() {
        brazeService.nativeLogin()
        nativeAuthAnalytics.loginEvent(AuthAction.NATIVE_FLOW, getAuthMethod())
        showTitleForFlow()
    }

    private fun navigateToMfa() {
        flagLoading()
        emitNavigationEvent(
            NavEvent.Directions(
                LoginFragmentDirections.forMfa(),
            ),
        )
    }

    private fun showTitleForFlow() {
        // The first true branch wins: when both isReservationFlow and isCheckoutFlow are set, the
        // reservation title is shown. Only the fallback navigates; the other branches emit an
        // event and a message without navigating here.
        when {
            reservationManager.isReservationFlow || reservationManager.isWaitlistFlow -> {
                showMessage(R.string.titleSignInForReservation)
            }

            reservationManager.isDorveToFlow -> {
                showMessage(R.string.titleSignInForSpecialRequest)
            }

            reservationManager.isCheckoutFlow -> {
                showMessage(R.string.titleSignInForSurprise)
            }

            else -> {
                navigateToAuthDestination()
            }
        }
    }

    /**
     * Sends UserAuthorizationEvent(true) before posting the text, both inside one coroutine.
     */
    private fun showMessage(@StringRes resource: Int) =
        viewModelScope.launch {
            eventFlow.emitValue(LoginEvent.UserAuthorizationEvent(true))
            showStringMessage(resource)
        }

    /**
     * postValue can be called off the main thread; LiveData delivers only the latest posted value
     * if several arrive before dispatch.
     */
    private fun showStringMessage(@StringRes resource: Int) = stringEvents.postValue(getStringResource(resource))

    /**
     * Displays an error message and hides loading state.
     *
     * @param message The error message to show to the user
     */
    private fun showError(message: String) {
        hideLoading()
        errorMessage.update { message }
    }

    /**
     * Sends a reset request for the current email without changing the screen. Only
     * AuthSignInError failures are logged; other failures are ignored.
     */
    private fun requestPasswordReset() {
        viewModelScope.launch {
            val result = authService.forgotPassword(ForgotPasswordBody(email.value))
            result
                .onError { error ->
                    if (error is ApiResult.Failure.AuthSignInError) {
                        nativeAuthAnalytics.forgotPasswordErrorEvent(
                            error.errorKey,
                        )
                    }
                }
                .onSuccess {
                    nativeAuthAnalytics.forgotPasswordSuccessEvent()
                }
        }
    }

    /**
     * validateEmail already updates emailValidation with the invalidEmail message; the assignment
     * here replaces that with the one-argument isValidField result. Returns false if either field
     * is invalid, checking email first.
     */
    private fun validateFields(): Boolean {
        emailValidation.value = isValidField(validateEmail() && emailFlow.value.isNotEmpty())

        passwordValidation.value = isValidField(
            passwordFlow.value.isNotEmpty(),
        )

        val validationList = listOf(emailValidationFlow.value, passwordValidationFlow.value)

        for (item in validationList) {
            if (!item.isValid()) {
                return false
            }
        }
        return true
    }

    /**
     * Public and free of side effects. The both-empty case is checked first so that it is not
     * reported as just a missing username; for example, ("", "x") gives noUsernameEntered.
     */
    fun validateCredentials(emailStr: String, passwordStr: String): String? =
        when {
            emailStr.isEmpty() && passwordStr.isEmpty() -> getStringResource(R.string.noCredentialsEntered)
            emailStr.isEmpty() -> getStringResource(R.string.noUsernameEntered)
            passwordStr.isEmpty() -> getStringResource(R.string.noPasswordEntered)
            else -> null
        }

    /**
     * Updates emailValidation as a side effect, so calling it from the UI marks the field right
     * away.
     */
    fun validateEmail(): Boolean {
        val isEmailValid =
            emailFlow.value.isEmailValid()

        emailValidation.update {
            isValidField(
                isValid = isEmailValid,
                message = getStringResource(R.string.invalidEmail),
            )
        }

        return isEmailValid
    }

    /**
     * Only checks that the password is non-empty; its content is not validated.
     */
    fun validatePassword(): Boolean {
        val isValid = passwordFlow.value.isNotEmpty()

        passwordValidation.update {
            isValidField(
                isValid = isValid,
                message = getStringResource(R.string.invalidPassword),
            )
        }

        return isValid
    }
}
