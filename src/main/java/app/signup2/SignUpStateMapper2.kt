/*
 * Builds the second sign-up screen state from a SignUpViewModel. Its flows are passed through
 * unchanged, and each callback is a lambda that forwards to the view model, so the screen reads
 * live values and sends events back to that same instance.
 */
package app.signup2

/**
 * Both the class and mapState are open, so a subclass can supply a different mapping.
 */
open class SignUpStateMapper2 {
    /**
     * The birth date flow is carried as brareZa. onBrareZaEmailClicked calls showGenericError
     * without forwarding anything, unlike the two URL callbacks, which pass their argument on.
     */
    open fun mapState(source: SignUpViewModel): SecondSignUpFragmentState {
        return SecondSignUpFragmentState(
            phoneNumber = source.phoneNumber,
            email = source.email,
            password = source.password,
            passwordConfirmation = source.passwordConfirmation,
            inputPhoneNumberValidator = source.phoneValidation,
            inputEmailValidator = source.emailValidation,
            inputPasswordValidator = source.passwordValidation,
            inputPasswordConfirmationValidator = source.passwordConfirmationValidation,
            brareZa = source.birthDate,
            onValidationPhoneNumberField = { source.validatePhoneNumber() },
            onValidationEmailField = { source.validateEmail() },
            onValidationPasswordField = { source.validatePassword() },
            onValidationPasswordConfirmationField = { source.validatePasswordConfirmation() },
            onValueChangedPhoneNumber = { source.setPhoneNumber(it) },
            onValueChangedEmail = { source.setEmail(it) },
            onValueChangedPassword = { source.setPassword(it) },
            onValueChangedPasswordConfirmation = { source.setPasswordConfirmation(it) },
            messageCardError = source.errorMessage,
            signInMessageCardError = source.signUpErrorMessage,
            onBackButtonClicked = { source.navigateBack() },
            onSignUpClicked = { source.submitSignUp() },
            onSignInClicked = { source.launchWebView() },
            onTermsAndConditionsClicked = { source.openExternalUrl(it) },
            onBrareZaClicked = { source.openUrl(it) },
            onBrareZaEmailClicked = { source.showGenericError() }
        )
    }
}
