/*
 * Hands the view model's flows straight into the state, so the screen reads the view model's own
 * flows. Each action is wrapped in a lambda that calls the view model at click time.
 */
package app.forgotpassword.state

import com.normerio.ui.compose.ui.nativeauth.forgotpassword.ForgotPasswordViewModel

/** Builds the forgotten-password screen's state from its view model, as LoginStateFactory does. */
open class ForgotPasswordStateFactory {
    /**
     * Open, like the class, so a subclass can supply other state; onFocusChanged returns whatever
     * validateEmail returns.
     */
    open fun create(source: ForgotPasswordViewModel): ForgotPasswordState {
        return ForgotPasswordState(
            email = source.emailFlow,
            emailValidation = source.emailValidationFlow,
            invalidFieldsMessage = source.invalidFieldsMessageFlow,
            sendResetLinkEnabled = source.sendResetLinkEnabledFlow,
            onEmailChanged = { source.setEmailAddress(it) },
            onFocusChanged = { source.validateEmail() },
            onCloseClicked = { source.close() },
            onSendResetLinkClicked = { source.sendResetLink() },
            onGoToSignInClicked = { source.goToSignIn() },
        )
    }
}
