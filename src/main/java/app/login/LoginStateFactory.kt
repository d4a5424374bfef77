/*
 * Builds a LoginFragmentState from a LoginViewModel by passing its flows straight through and
 * wrapping its methods in lambdas. The state then reads values live from the view model and
 * forwards every user action back to it.
 */
package app.login

import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel

/**
 * Both the class and create are open, so a subclass can substitute a different mapping.
 */
open class LoginStateFactory {

    open fun create(source: LoginViewModel): LoginFragmentState {
        // Each lambda captures source, so the returned state keeps the view model reachable for as
        // long as the state is held.
        return LoginFragmentState(
            email = source.emailFlow,
            password = source.passwordFlow,
            isContactInfoLogin = source.isContactInfoLogin,
            inputEmailValidator = source.emailValidationFlow,
            inputPasswordValidator = source.passwordValidationFlow,
            messageCardError = source.errorMessageFlow,
            brareZa = source.loginStateFlow,
            onValidationEmailField = { source.validateEmail() },
            onValidationPasswordField = { source.validatePassword() },
            onValueChangedEmail = { source.setEmail(it) },
            onValueChangedPassword = { source.setPassword(it) },
            onBackButtonClicked = { source.goBack() },
            onForgotPasswordClicked = { source.onForgotPasswordClick() },
            onSignInClicked = { source.submitLogin() },
            onJoinNowClicked = { source.onSignUpClick() },
            onContinueAsGuestClicked = { source.continueAsGuest() },
            onBrareZaEmailClicked = { source.showNoAccountMessage() }
        )
    }
}
