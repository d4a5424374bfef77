/*
 * Bundles the sign-up screen's state and event callbacks into one immutable value: field text,
 * per-field validation results and error messages are exposed as read-only StateFlows, while
 * validation checks, value changes and clicks are plain lambdas the screen calls. The screen only
 * observes and invokes, so whoever builds this object owns the mutable flows behind it and the
 * logic inside the callbacks.
 */
package app.signup2

import text.AnnotatedText

import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each default builds a fresh MutableStateFlow per instance, so a default-constructed state never
 * updates. Its validators start VALID with an empty message, its checks return true and its
 * handlers do nothing. The password alone starts as null rather than an empty string. Because it
 * is a data class, equality and copy compare and reuse the flow and lambda references rather than
 * their current values.
 */
data class SignUpFragmentState(
    val birthDate: StateFlow<String> = MutableStateFlow(""),
    val phoneNumber: StateFlow<String> = MutableStateFlow(""),
    val email: StateFlow<String> = MutableStateFlow(""),
    val password: StateFlow<String?> = MutableStateFlow(null),
    val passwordConfirmation: StateFlow<String> = MutableStateFlow(""),
    val inputBirthDateValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPhoneNumberValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputEmailValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPasswordValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPasswordConfirmationValidator: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val brareZa: StateFlow<AnnotatedText> = MutableStateFlow(AnnotatedText("")),
    val onValidationBirthDateField: ()->Boolean = { true },
    val onValidationPhoneNumberField: ()->Boolean = { true },
    val onValidationEmailField: ()->Boolean = { true },
    val onValidationPasswordField: ()->Boolean = { true },
    val onValidationPasswordConfirmationField: ()->Boolean = { true },
    val onValueChangedBirthDate: (value: String)->Unit = { },
    val onValueChangedPhoneNumber: (value: String)->Unit = { },
    val onValueChangedEmail: (value: String)->Unit = { },
    val onValueChangedPassword: (value: String)->Unit = { },
    val onValueChangedPasswordConfirmation: (value: String)->Unit = { },
    val messageCardError: StateFlow<String> = MutableStateFlow(""),
    val signInMessageCardError: StateFlow<String> = MutableStateFlow(""),
    val onBackButtonClicked: ()->Unit = { },
    val onSignUpClicked: ()->Unit = { },
    val onSignInClicked: ()->Unit = { },
    val onTermsAndConditionsClicked: (propertyName: String)->Unit = { },
    val onBrareZaClicked: (propertyName: String)->Unit = { },
    val onBrareZaEmailClicked: ()->Unit = { },

    )
