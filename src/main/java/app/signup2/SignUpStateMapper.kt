/*
 * Builds a SignUpState from a SignUpViewModel without copying any values. The view model's flows
 * are handed over as they are, so the UI sees that view model's current values. Each of its
 * methods is wrapped in a lambda that runs only when the UI calls it. The class and its method are
 * open, so a subclass can change the mapping.
 */
package app.signup2

import com.normerio.ui.compose.ui.nativeauth.signup.SignUpViewModel

open class SignUpStateMapper {

    /**
     * Each call returns a new SignUpState tied to the given source. Callbacks that take a String
     * pass it on unchanged to the view model method they wrap. The onValidation lambdas return
     * whatever Boolean the matching view model check returns.
     */
    open fun toSignUpState(
        source: SignUpViewModel,
    ): SignUpState {
        // Every lambda here captures source, so the returned state keeps that view model reachable
        // for as long as the state is held. Unlike SecondSignUpFragmentState, this state also
        // carries the birth-date flow, its validator and their callbacks.
        return SignUpState(
            birthDate = source.birthDateFlow,
            phoneNumber = source.phoneNumberFlow,
            email = source.emailFlow,
            password = source.passwordFlow,
            passwordConfirmation = source.passwordConfirmationFlow,
            inputBirthDateValidator = source.birthDateValidationFlow,
            inputPhoneNumberValidator = source.phoneNumberValidationFlow,
            inputEmailValidator = source.emailValidationFlow,
            inputPasswordValidator = source.passwordValidationFlow,
            brareZa = source.signUpStateFlow,
            inputPasswordConfirmationValidator = source.passwordConfirmationValidationFlow,
            onValidationBirthDateField = { source.checkBirthDate() },
            onValidationPhoneNumberField = { source.validatePhoneNumber() },
            onValidationEmailField = { source.validateEmail() },
            onValidationPasswordField = { source.validatePassword() },
            onValidationPasswordConfirmationField = { source.validatePasswordConfirmation() },
            onValueChangedBirthDate = { source.setBirthDate(it) },
            onValueChangedPhoneNumber = { source.setPhoneNumber(it) },
            onValueChangedEmail = { source.setEmail(it) },
            onValueChangedPassword = { source.setPassword(it) },
            onValueChangedPasswordConfirmation = { source.setPasswordConfirmation(it) },
            messageCardError = source.alertMessageFlow,
            signInMessageCardError = source.serverErrorMessageFlow,
            onBackButtonClicked = { source.goBack() },
            onSignUpClicked = { source.onSubmitClicked() },
            onSignInClicked = { source.showSignUpPrompt() },
            onTermsAndConditionsClicked = { source.openLink(it) },
            onBrareZaClicked = { source.openUrl(it) },
            onBrareZaEmailClicked = { source.showGenericError() },
        )
    }
}
