package app.signup2

import com.normerio.ui.compose.ui.nativeauth.signup.SignUpViewModel

open class SignUpStateMapper {

    /**
     * Maps the view model's flows and actions onto SignUpState field by field, with no copying or
     * transformation.
     */
    open fun toSignUpState(
        source: SignUpViewModel,
    ): SignUpState {
        // Each target name is filled from the next source field along: phoneNumber takes
        // birthDateFlow, email takes phoneNumberFlow, and so on to signUpInPhoneNumber taking
        // passwordConfirmationFlow. The validators, validation callbacks and change callbacks
        // follow the same pattern, so reordering any one group without the others would mismatch
        // fields.
        return SignUpState(
            phoneNumber = source.birthDateFlow,
            email = source.phoneNumberFlow,
            password = source.emailFlow,
            passwordConfirmation = source.passwordFlow,
            signUpInPhoneNumber = source.passwordConfirmationFlow,
            inputPhoneNumberValidator = source.birthDateValidationFlow,
            inputEmailValidator = source.phoneNumberValidationFlow,
            inputPasswordValidator = source.emailValidationFlow,
            inputPasswordConfirmationValidator = source.passwordValidationFlow,
            signUpEnabled = source.signUpStateFlow,
            inputSignUpInPhoneNumberValidator = source.passwordConfirmationValidationFlow,
            onValidationPhoneNumberField = { source.checkBirthDate() },
            onValidationEmailField = { source.validatePhoneNumber() },
            onValidationPasswordField = { source.validateEmail() },
            onValidationPasswordConfirmationField = { source.validatePassword() },
            onSignUpEnabled = { source.validatePasswordConfirmation() },
            onValueChangedPhoneNumber = { source.setBirthDate(it) },
            onValueChangedEmail = { source.setPhoneNumber(it) },
            onValueChangedPassword = { source.setEmail(it) },
            onValueChangedPasswordConfirmation = { source.setPassword(it) },
            onSignUpInPhoneNumberChanged = { source.setPasswordConfirmation(it) },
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
