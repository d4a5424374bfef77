/*
 * Bundles the MFA screen's observable code and error text with callbacks for editing, verifying,
 * sending and going back; defaults are empty values and no-ops.
 */
package app.mfa.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class MfaFragmentState(
  val code: StateFlow<String> = MutableStateFlow(""),
  val onValueChangedCode: (String) -> Unit = {},
  val onVerifyCodeClicked: (MfaMethod) -> Unit = {},
  val onSendCode: (MfaMethod, Boolean) -> Unit = { _, _ -> },
  val onBackButtonClicked: () -> Unit = {},
  val errorMessage: StateFlow<String> = MutableStateFlow(""),
)
