/*
 * Holds what the first sign-up screen reads and calls: StateFlows for three text fields, one
 * validation result per field and a card error message, plus callbacks for validation, text
 * changes and button clicks.
 */
package app.signup2

import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every default is inert: empty strings, VALID results with an empty message, no-op handlers and
 * validation lambdas returning true. A state built without arguments therefore shows an empty,
 * error-free form that ignores input.
 */
data class FirstSignUpFragmentState(
    val firstName: StateFlow<String> = MutableStateFlow(""),
    val lastName: StateFlow<String> = MutableStateFlow(""),
    val birthDate: StateFlow<String> = MutableStateFlow(""),

    val inputFirstNameValidator: StateFlow<FieldValidation> = MutableStateFlow(
        FieldValidation(FieldValidationType.VALID, "")
    ),
    val inputLastNameValidator: StateFlow<FieldValidation> = MutableStateFlow(
        FieldValidation(FieldValidationType.VALID, "")
    ),
    val inputBirthDateValidator: StateFlow<FieldValidation> = MutableStateFlow(
        FieldValidation(FieldValidationType.VALID, "")
    ),

    val onValidationFirstNameField: () -> Boolean = { true },
    val onValidationLastNameField: () -> Boolean = { true },
    val onValidationBirthDateField: () -> Boolean = { true },

    val onValueChangedFirstName: (String) -> Unit = {},
    val onValueChangedLastName: (String) -> Unit = {},
    val onValueChangedBirthDate: (String) -> Unit = {},

    val messageCardError: StateFlow<String> = MutableStateFlow(""),

    val onBackButtonClicked: () -> Unit = {},
    val onContinueClicked: () -> Unit = {},
    val onSignInClicked: () -> Unit = {},
    val onContinueAsGuestClicked: () -> Unit = {},
)
