/*
 * Copies a FirstSignUpViewModel into a FirstSignUpFragmentState. Field values, validators and the
 * card error come from getters called during mapping, while every action is a lambda that calls
 * the view model when invoked.
 */
package app.signup2

/**
 * Builds the first sign-up step's screen state from its view model, as SignUpStateMapper2 does for
 * the second step.
 */
open class FirstSignUpStateMapper {
    /**
     * Getter results are taken once, here, while each lambda calls source anew every time it runs.
     * The method is open, so a subclass can build the state differently.
     */
    open fun mapRoutes(source: FirstSignUpViewModel): FirstSignUpFragmentState {
        return FirstSignUpFragmentState(
            firstName = source.getFirstName(),
            lastName = source.getLastName(),
            birthDate = source.getBirthDate(),
            inputFirstNameValidator = source.getFirstNameValidator(),
            inputLastNameValidator = source.getLastNameValidator(),
            inputBirthDateValidator = source.getBirthDateValidator(),
            onValidationFirstNameField = { source.isFirstNameValid() },
            onValidationLastNameField = { source.isLastNameValid() },
            onValidationBirthDateField = { source.isBirthDateValid() },
            onValueChangedFirstName = { source.onFirstNameChanged(it) },
            onValueChangedLastName = { source.onLastNameChanged(it) },
            onValueChangedBirthDate = { source.onBirthDateChanged(it) },
            messageCardError = source.getMessageCardError(),
            onBackButtonClicked = { source.onBackClicked() },
            onContinueClicked = { source.onContinueClicked() },
            onSignInClicked = { source.launchSignIn() },
            onContinueAsGuestClicked = { source.onContinueAsGuest() },
        )
    }
}
