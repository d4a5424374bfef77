/*
 * Builds MfaFragmentState from an MfaViewModel, sharing its code and error flows and forwarding
 * each callback to a view-model call.
 */
package app.mfa.state

import com.normerio.ui.compose.ui.nativeauth.mfa.MfaViewModel

open class MfaStateFactory {
  open fun createState(source: MfaViewModel): MfaFragmentState {
    return MfaFragmentState(
      code = source.codeState,
      onValueChangedCode = { source.onCodeChanged(it) },
      onVerifyCodeClicked = { source.verifyMfaCode() },
      onSendCode = { method, firstTimeSend -> source.startMfa(method, firstTimeSend) },
      onBackButtonClicked = { source.onNavigateBack() },
      errorMessage = source.errorState,
    )
  }
}
