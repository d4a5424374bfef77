package app.signup2

/**
 * Maps the view model onto the second sign-up screen's state. Values are passed through as the
 * view model's own flows, so the screen sees later updates without the mapping being run again.
 */
open class SignUpStateMapper2 {
    /**
     * Actions are wrapped in lambdas that call back into the source, so each click or edit reaches
     * the view model's current logic when it happens, not when the state is built. Open so a
     * subclass can swap the mapping.
     */
    open fun mapState(source: SignUpViewModel): SecondSignUpFragmentState {
        return SecondSignUpFragmentState(
            phoneNumber = source.phoneNumber,
            email = source.email,
            password = source.password,
            passwordConfirmation = source.passwordConfirmation,
            phoneValidation = source.phoneValidation,
            emailValidation = source.emailValidation,
            passwordValidation = source.passwordValidation,
            passwordConfirmationValidation = source.passwordConfirmationValidation,
            birthDate = source.birthDateState,
            onValidatePhone = { source.validatePhoneNumber() },
            onValidateEmail = { source.validateEmail() },
            onValidatePassword = { source.validatePassword() },
            onValidatePasswordConfirmation = { source.validatePasswordConfirmation() },
            onPhoneChanged = { source.setPhoneNumber(it) },
            onEmailChanged = { source.setEmail(it) },
            onPasswordChanged = { source.setPassword(it) },
            onPasswordConfirmationChanged = { source.setPasswordConfirmation(it) },
            onErrorMessageAction = source.errorMessage,
            onSignUpErrorMessageAction = source.signUpErrorMessage,
            onUpDownClicked = { source.navigateBack() },
            onCreateAccount = { source.submitSignUp() },
            onCreateAccountFromWebView = { source.launchWebView() },
            launchUriAction = { source.openExternalUrl(it) },
            launchWebUri = { source.openUrl(it) },
            errorMessageAction = { source.showGenericError() }
        )
    }
}
