/*
 * Runs the multi-factor sign-in step. startMfa asks the server to send a code over the chosen
 * method. onCodeChanged collects what the user types, and verifyMfaCode submits it. codeState and
 * errorState give the screen its input and error text. One-off outcomes go out through events. A
 * successful login waits briefly, then picks a navigation target from the reservation flags. A
 * bot-detection failure routes back to the auth destination.
 */
package com.normerio.ui.compose.ui.nativeauth.mfa

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.base.BaseViewModel
import app.navigation.NavEvent
import app.mfa.state.MfaMethod
import com.normerio.R
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthMethod
import com.normerio.manager.ReservationManager
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onBotDetectionSignInError
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.AuthService
import com.normerio.services.NormerioUserAuthService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MfaViewModel(
    app: Application,

    private val reservationManager: ReservationManager,
    private val authService: AuthService,
    private val normerioUserAuthService: NormerioUserAuthService
): BaseViewModel(app) {

    /**
     * Starts empty; verifyMfaCode treats an empty value as a missing code and never calls the
     * server.
     */
    private val code = MutableStateFlow("")
    val codeState: StateFlow<String> = code.asStateFlow()

    private val errorMessage = MutableStateFlow("")
    val errorState: StateFlow<String> = errorMessage.asStateFlow()

    /**
     * Holds the value of the method last passed to startMfa; it is used only as a label in the
     * verify analytics events.
     */
    private val sentTo = MutableStateFlow("")

    sealed class MfaEvent {
        data class UserAuthorization(val isAuthorized: Boolean) : MfaEvent()
        data class BotDetectionError(val error: AuthBotDetectionEvent) : MfaEvent()
    }
    /**
     * A default MutableSharedFlow keeps no replay, so a collector that subscribes after an event
     * is emitted does not receive it.
     */
    private val _events = MutableSharedFlow<MfaEvent>()
    val events: SharedFlow<MfaEvent> get() = _events

    /**
     * isResendClicked selects resend analytics. When it is false, sendEvent decides whether a
     * method-change event is logged. Inputs are cleared before the request, so a stale code or
     * error never carries over to the new method.
     */
    fun startMfa(
        mfaScreenType: MfaMethod,
        isResendClicked: Boolean = false,
        sendEvent: Boolean = true
    ) {
        clearInputs()
        sentTo.value = mfaScreenType.value
        sendMfaCode(mfaScreenType.value, isResendClicked, sendEvent)
    }

    /**
     * The authorization event is emitted from a launched coroutine, so the navigation event is
     * requested without waiting for that emit to finish.
     */
    private fun navigateTo(destinationId: Int) {
        viewModelScope.launch {
            _events.emitValue(MfaEvent.UserAuthorization(true))
        }
        emitNavigationEvent(NavEvent.Directions(ActionOnlyNavDirections(destinationId)))
    }

    /**
     * The checks run in order, so a reservation or waitlist flow wins even if the other flags are
     * also set. If no flag is set, the flow falls through to the default auth destination.
     */
    private fun navigateAfterMfa() {
        hideLoading()
        if (reservationManager.isReservationFlow || reservationManager.isWaitlistFlow) {
            navigateTo(R.id.action_to_reserve)
        } else if (reservationManager.isDorveToFlow) {
            navigateTo(R.id.action_to_non_normerio_reservation)
        } else if (reservationManager.isCheckoutFlow) {
            navigateTo(R.id.action_to_payment)
        } else navigateToAuthDestination()
    }

    private fun sendMfaCode(receivedCodeVia: String, isResendClicked: Boolean, sendEvent: Boolean) {
        viewModelScope.launch {
            flagLoading()
            val result = authService.sendMfa(receivedCodeVia)
            result
                .onSuccess { handleSendSuccess(isResendClicked, sendEvent, receivedCodeVia) }
                .onError { handleSendFailure(isResendClicked, sendEvent, receivedCodeVia, it) }
        }
    }

    fun clearInputs() {
        code.value = ""
        errorMessage.value = ""
    }

    fun onNavigateBack() = navigateToFallback()

    /**
     * The click is logged before validation, so it is counted even when the code is empty.
     */
    fun verifyMfaCode() {
        nativeAuthAnalytics.verifyMfaClickEvent(sentTo.value)
        if (codeState.value.isEmpty()) {
            errorMessage.value = getStringResource(R.string.mfa_error_no_code)
            return
        }
        // Loading is only flagged after the empty check passes. The empty path therefore needs no
        // hideLoading call.
        flagLoading()
        viewModelScope.launch {
            authService.loginMfa(MfaBody(codeState.value))
                .onSuccess { onLoginSuccess() }
                .onBotDetectionSignInError { handleBotDetection(this) }
                .onError { handleVerifyFailure(it) }
        }
    }

    /**
     * The login is recorded as CONTACT_INFO when the current auth type is the contact-info
     * fragment, and as NATIVE_FLOW otherwise.
     */
    private fun onLoginSuccess() {
        nativeAuthAnalytics.loginEvent(
            action = AuthAction.NATIVE_FLOW,
            method = when {
                normerioUserAuthService.authType.value.isContactInfoFragment() -> AuthMethod.CONTACT_INFO
                else -> AuthMethod.NATIVE_FLOW
            }
        )
        viewModelScope.launch {
            // Short pause before leaving the MFA screen
            delay(500L)
            // hideLoading runs inside navigateAfterMfa, so the loading indicator stays visible
            // through the pause.
            navigateAfterMfa()
        }
    }

    /**
     * In the contact-info flow the screen receives a BotDetectionError event; in any other flow
     * reportBotDetection is called instead. Both paths log the same two analytics events and then
     * navigate to the auth destination.
     */
    private fun handleBotDetection(error: ApiResult.Failure.BotDetectionSignInError) {
        if (normerioUserAuthService.authType.value.isContactInfoFragment()) {
            viewModelScope.launch {
                val event = AuthBotDetectionEvent.AuthSignInEvent(
                    isContactInfoFlow = AuthDestinationType.CONTACT_INFO_FRAGMENT
                )
                _events.emitValue(
                    MfaEvent.BotDetectionError(event)
                )
            }
        } else {
            reportBotDetection(AuthBotDetectionEvent.AuthSignInEvent())
        }
        nativeAuthAnalytics.botVerificationErrorEvent(
            errorMessage = error.message,
            action = AuthMethod.SIGN_IN,
            errorKey = error.errorKey
        )
        nativeAuthAnalytics.loginErrorEvent(
            errorMessage = error.message,
            method = AuthMethod.SIGN_IN,
            errorKey = error.errorKey
        )
        navigateToAuthDestination()
    }

    /**
     * Only AuthSignInError failures are logged to analytics. Every failure shows the same
     * invalid-pin message and ends loading.
     */
    private fun handleVerifyFailure(error: ApiResult.Failure) {
        if (error is ApiResult.Failure.AuthSignInError) {
            nativeAuthAnalytics.verifyMfaErrorEvent(
                method = sentTo.value,
                errorMessage = error.message,
                errorKey = error.errorKey
            )
        }
        hideLoading()
        errorMessage.value = getStringResource(R.string.mfa_error_invalid_pin)
    }

    /**
     * Any edit clears the previous error, so a stale message never stays next to new input.
     */
    fun onCodeChanged(code: String) {
        this.code.value = code
        errorMessage.value = ""
    }

    private fun handleSendFailure(
        isResendClicked: Boolean,
        sendEvent: Boolean,
        receivedCodeVia: String,
        failure: ApiResult.Failure
    ) {
        if (isResendClicked) {
            nativeAuthAnalytics.resendMfaClickEvent(AuthAction.FAILURE)
        } else if (sendEvent) {
            nativeAuthAnalytics.changeMfaMethodEvent(AuthAction.FAILURE, receivedCodeVia)
        }
        // The toast pairs a fixed title with the server's failure message.
        normerioController.showToast(
            ToastUiModel(
                getStringResource(R.string.mfa_send_failed_toast_title),
                failure.message,
                true
            )
        )
        hideLoading()
    }

    private fun handleSendSuccess(isResendClicked: Boolean, sendEvent: Boolean, receivedCodeVia: String) {
        if (isResendClicked) {
            nativeAuthAnalytics.resendMfaClickEvent(AuthAction.SUCCESS)
        } else if (sendEvent) {
            nativeAuthAnalytics.changeMfaMethodEvent(AuthAction.SUCCESS, receivedCodeVia)
        }
        hideLoading()
    }

}
