/*
 * Turns authentication steps into named analytics events logged through the firebaseService member
 * inherited from AnalyticsManager. Each method sends one event with the fixed category
 * "authentication" and fills the other keys from literal strings or from the `.value` of the
 * AuthAction, AuthMethod or AuthEntryPoint the caller passes. The class keeps no state of its own,
 * so its methods can be called in any order. Error events share one pattern: errorKey becomes
 * event_label and an optional free-text errorMessage goes under error_message.
 */
package com.normerio.infrastructure

import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService

/**
 * The constructor parameters are not properties; they are only forwarded to AnalyticsManager, so
 * `firebaseService` inside the methods resolves to the superclass member.
 */
class NativeAuthAnalyticsManager(
    applicationScope: ApplicationScope,
    firebaseService: FirebaseService,
    authService: NormerioUserAuthService,
    normerioSharedPrefs: NormerioSharedPrefs,
    loyaltyService: LoyaltyService,
) : AnalyticsManager(applicationScope, firebaseService, authService, normerioSharedPrefs, loyaltyService) {

    /**
     * errorMessage defaults to null but comes before required parameters, so a caller that omits
     * it must pass action and errorKey by name; the null is still handed to putString rather than
     * skipped.
     */
    fun botVerificationErrorEvent(errorMessage: String? = null, action: AuthMethod, errorKey: String) {
        firebaseService.logEvent("bot_verification_error") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("error_message", errorMessage)
            putString("event_label", errorKey)
        }
    }

    /**
     * Unlike the login and sign-up events, the MFA method arrives as a plain String, so its value
     * is not limited to an enum's set.
     */
    fun changeMfaMethodEvent(action: AuthAction, method: String) {
        firebaseService.logEvent("change_mfa_method") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("event_label", "change mfa method")
            putString("method", method)
        }
    }

    /**
     * The entry point, not an AuthMethod, is what fills the "method" key here.
     */
    fun continueAsGuestClickEvent(method: AuthEntryPoint) {
        firebaseService.logEvent("continue_as_guest_click") {
            putString("event_category", "authentication")
            putString("event_action", "continue as guest")
            putString("event_label", "continue as guest")
            putString("method", method.value)
        }
    }

    fun forgotPasswordClickEvent() {
        firebaseService.logEvent("forgot_password_click") {
            putString("event_category", "authentication")
            putString("event_action", "forgot password click")
            putString("event_label", "forgot your password?")
            // This event always reports the sign-in page as its origin, whatever screen actually
            // triggered it.
            putString("method", AuthEntryPoint.SIGN_IN_PAGE.value)
        }
    }

    fun forgotPasswordErrorEvent(errorKey: String) {
        firebaseService.logEvent("forgot_password_submit_error") {
            putString("event_category", "authentication")
            putString("event_action", "submit error")
            putString("event_label", errorKey)
        }
    }

    /**
     * The success event carries only category and action, with no label or method.
     */
    fun forgotPasswordSuccessEvent() {
        firebaseService.logEvent("forgot_password_submit_success") {
            putString("event_category", "authentication")
            putString("event_action", "submit success")
        }
    }

    /**
     * The attempt event records how the user signs in (AuthMethod), while loginClickEvent records
     * where they started (AuthEntryPoint); both put the value under the same "method" key.
     */
    fun loginAttemptEvent(method: AuthMethod) {
        firebaseService.logEvent("login_attempt") {
            putString("event_category", "authentication")
            putString("event_action", "sign in attempt")
            putString("event_label", "sign in")
            putString("method", method.value)
        }
    }

    fun loginClickEvent(action: AuthAction, entryPoint: AuthEntryPoint) {
        firebaseService.logEvent("login_click") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("event_label", "sign in")
            putString("method", entryPoint.value)
        }
    }

    /**
     * Same named-argument rule as botVerificationErrorEvent: with errorMessage omitted, method and
     * errorKey must be named.
     */
    fun loginErrorEvent(errorMessage: String? = null, method: AuthMethod, errorKey: String) {
        firebaseService.logEvent("login_error") {
            putString("event_category", "authentication")
            putString("event_action", "sign in error")
            putString("error_message", errorMessage)
            putString("event_label", errorKey)
            putString("method", method.value)
        }
    }

    /**
     * The completed login carries no event_label, unlike the click and attempt events.
     */
    fun loginEvent(action: AuthAction, method: AuthMethod) {
        firebaseService.logEvent("login") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("method", method.value)
        }
    }

    /**
     * The method is hard-coded to "native flow" for both refresh-token outcomes.
     */
    fun refreshTokenErrorEvent() {
        firebaseService.logEvent("refresh_token_error") {
            putString("event_category", "authentication")
            putString("event_action", "refresh token error")
            putString("method", "native flow")
        }
    }

    fun refreshTokenSuccessEvent() {
        firebaseService.logEvent("refresh_token_success") {
            putString("event_category", "authentication")
            putString("event_action", "refresh token success")
            putString("method", "native flow")
        }
    }

    fun resendMfaClickEvent(action: AuthAction) {
        firebaseService.logEvent("resend_mfa_click") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("event_label", "resend mfa")
        }
    }

    fun signUpAttemptEvent(method: AuthMethod) {
        firebaseService.logEvent("sign_up_attempt") {
            putString("event_category", "authentication")
            putString("event_action", "sign up attempt")
            putString("event_label", "sign up")
            putString("method", method.value)
        }
    }

    /**
     * The label is the literal "join now" whatever the action is, while the entry point fills
     * "method".
     */
    fun signUpClickEvent(action: AuthAction, entryPoint: AuthEntryPoint) {
        firebaseService.logEvent("sign_up_click") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("event_label", "join now")
            putString("method", entryPoint.value)
        }
    }

    /**
     * Puts the same keys as loginErrorEvent in a different order.
     */
    fun signUpErrorEvent(errorMessage: String? = null, method: AuthMethod, errorKey: String) {
        firebaseService.logEvent("sign_up_error") {
            putString("event_category", "authentication")
            putString("event_action", "sign up error")
            putString("error_message", errorMessage)
            putString("method", method.value)
            putString("event_label", errorKey)
        }
    }

    fun signUpEvent(action: AuthAction, method: AuthMethod) {
        firebaseService.logEvent("sign_up") {
            putString("event_category", "authentication")
            putString("event_action", action.value)
            putString("method", method.value)
        }
    }

    /**
     * Takes no parameters, so every sign-up step reports the identical continue event.
     */
    fun signUpStepContinueEvent() {
        firebaseService.logEvent("sign_up_step_continue") {
            putString("event_category", "authentication")
            putString("event_action", "continue")
            putString("event_label", "sign up")
        }
    }

    fun verifyMfaClickEvent(method: String) {
        firebaseService.logEvent("verify_mfa_click") {
            putString("event_category", "authentication")
            putString("event_action", "verify code")
            putString("method", method)
        }
    }

    /**
     * Here errorMessage sits between two required parameters, so it can only be omitted if
     * errorKey is passed by name.
     */
    fun verifyMfaErrorEvent(method: String, errorMessage: String? = null, errorKey: String) {
        firebaseService.logEvent("verify_mfa_error") {
            putString("event_category", "authentication")
            putString("event_action", "verify code error")
            putString("event_label", errorKey)
            putString("method", method)
            putString("error_message", errorMessage)
        }
    }
}
