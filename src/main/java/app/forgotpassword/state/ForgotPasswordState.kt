package app.forgotpassword.state

import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the forgotten-password screen reads and the callbacks it reports through; every default is
 * inert.
 */
data class ForgotPasswordState(
    val email: StateFlow<String> = MutableStateFlow(""),
    val emailValidation: StateFlow<FieldValidation> = MutableStateFlow(FieldValidation(FieldValidationType.VALID)),
    val invalidFieldsMessage: StateFlow<String> = MutableStateFlow(""),
    val sendResetLinkEnabled: StateFlow<Boolean> = MutableStateFlow(false),
    val onEmailChanged: (String) -> Unit = {},
    val onFocusChanged: () -> Boolean = { true },
    val onCloseClicked: () -> Unit = {},
    val onSendResetLinkClicked: () -> Unit = {},
    val onGoToSignInClicked: () -> Unit = {},
)
