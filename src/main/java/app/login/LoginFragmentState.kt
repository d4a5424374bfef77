/*
 * Holds the login screen's inputs as read-only flows, plus the callbacks the screen invokes on
 * user actions. Defaults are empty strings, VALID validation results with empty messages, and
 * lambdas that do nothing or return true. So an instance built without arguments can be rendered
 * without any backing source.
 */
package app.login

import androidx.compose.ui.text.AnnotatedString
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Several properties are var, so flows and callbacks can be swapped after construction. Data class
 * equality and copy work on the flow and lambda objects themselves, not on the values those flows
 * currently hold.
 */
data class LoginFragmentState(
    var email: StateFlow<String> = MutableStateFlow(""),
    var password: StateFlow<String> = MutableStateFlow(""),
    val isContactInfoLogin: Boolean = false,
    val inputEmailValidator: StateFlow<FieldValidation> =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val inputPasswordValidator: StateFlow<FieldValidation> =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID, "")),
    val brareZa: StateFlow<AnnotatedString> = MutableStateFlow(AnnotatedString("")),
    var onValidationEmailField: () -> Boolean = { true },
    var onValidationPasswordField: () -> Boolean = { true },
    var onValueChangedEmail: (String) -> Unit = {},
    var onValueChangedPassword: (String) -> Unit = {},
    var messageCardError: StateFlow<String> = MutableStateFlow(""),
    var onBackButtonClicked: () -> Unit = {},
    var onForgotPasswordClicked: () -> Unit = {},
    var onSignInClicked: () -> Unit = {},
    var onJoinNowClicked: () -> Unit = {},
    var onContinueAsGuestClicked: () -> Unit = {},
    var onBrareZaEmailClicked: () -> Unit = {},
)
