/*
 * Holds one sign-up form's field values, validation results, messages and user-action callbacks as
 * a single immutable value. Text and messages are read-only StateFlows that a screen observes.
 * Actions are plain lambdas the screen calls, and whoever builds the state wires them to its own
 * logic. Every default is inert, so a default-built instance shows an empty form and ignores all
 * input.
 */
package app.signup2

import androidx.compose.ui.text.AnnotatedString
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * By default each validator is VALID with an empty message, each onValidation lambda returns true
 * and each change or click callback drops its argument. No error can appear until real flows and
 * callbacks are passed in. password alone is nullable and starts as null rather than an empty
 * string.
 */
data class SecondSignUpFragmentState(
    val phoneNumber: StateFlow<String> = MutableStateFlow(""),
    val email: StateFlow<String> = MutableStateFlow(""),
    val password: StateFlow<String?> = MutableStateFlow(null),
    val passwordConfirmation: StateFlow<String> = MutableStateFlow(""),
    val inputPhoneNumberValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputEmailValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPasswordValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPasswordConfirmationValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val brareZa: StateFlow<AnnotatedString> = MutableStateFlow(AnnotatedString("")),
    val onValidationPhoneNumberField: () -> Boolean = { true },
    val onValidationEmailField: () -> Boolean = { true },
    val onValidationPasswordField: () -> Boolean = { true },
    val onValidationPasswordConfirmationField: () -> Boolean = { true },
    val onValueChangedPhoneNumber: (String) -> Unit = {},
    val onValueChangedEmail: (String) -> Unit = {},
    val onValueChangedPassword: (String) -> Unit = {},
    val onValueChangedPasswordConfirmation: (String) -> Unit = {},
    val messageCardError: StateFlow<String> = MutableStateFlow(""),
    val signInMessageCardError: StateFlow<String> = MutableStateFlow(""),
    val onBackButtonClicked: () -> Unit = {},
    val onSignUpClicked: () -> Unit = {},
    val onSignInClicked: () -> Unit = {},
    val onTermsAndConditionsClicked: (String) -> Unit = { },
    val onBrareZaClicked: (String) -> Unit = { },
    val onBrareZaEmailClicked: () -> Unit = { },
)
