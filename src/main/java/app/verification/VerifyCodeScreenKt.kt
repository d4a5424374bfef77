/*
 * Builds a Compose screen for entering a multi-factor verification code. VerifyCodeTopBar is the
 * public entry point: it draws the background, applies insets and shows a back button, then hosts
 * the scrollable form in VerifyCodeScreen. The form keeps three pieces of local state: the chosen
 * delivery method, whether a code has been sent, and whether a resend countdown is running. It
 * reads error text from a flow on MfaFragmentState. Button and section callbacks go through small
 * private helpers that write that state and then call back into MfaFragmentState, so each write
 * recomposes the subtitle, the code field and the button labels.
 */
package app.verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.accessibility.clearFocusOnTap
import app.bottomsheet.CardStyle
import app.bottomsheet.CodeEntryField
import app.bottomsheet.iconButton as StyledIconButton
import com.normerio.R
import app.bottomsheet.styledButton
import app.mfa.state.MfaFragmentState
import app.mfa.state.MfaMethod
import app.resend.ResendCodeSection
import app.ui.colors.AppColors
import app.theme.Dimens
import app.theme.TextStyles

@Composable
private fun VerifyCodeScreen(state: MfaFragmentState) {
    // Starts on SMS. These holders use remember, not rememberSaveable, so all three values last
    // only while this composable stays in composition and reset to their defaults if it leaves.
    val selectedMethod = remember { mutableStateOf(MfaMethod.SMS) }
    val codeSentState = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. An empty
    // string means no error: it both hides the error text below and clears the field's error
    // styling.
    val errorMessage = state.errorMessage.collectAsStateWithLifecycle()
    // True while ResendCodeSection reports a running countdown. It disables only the switch-method
    // button; Continue stays enabled.
    val buttonsDisabled = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        // The heading semantics let screen readers jump straight to the logo.
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = stringResource(R.string.logo_content_description),
            alignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.dp0)
                .semantics { heading() }
        )
        Text(
            text = stringResource(R.string.verify_code_title),
            style = TextStyles.textStyle1,
            color = AppColors.text,
            modifier = Modifier
                .padding(top = Dimens.dp0)
                .align(Alignment.CenterHorizontally)
        )
        // The subtitle follows the selected method, so it changes on the recomposition right after
        // switchMethod writes a new value.
        Text(
            stringResource(getSelectedMethod(selectedMethod).resourceIdSubtitle),
            color = AppColors.text,
            style = TextStyles.textStyle2,
            modifier = Modifier.padding(top = Dimens.dp16)
        )
        Spacer(modifier = Modifier.padding(top = Dimens.dp0))
        // The same sent flag is passed here and to ResendCodeSection, so both see one value on
        // each recomposition.
        CodeEntryField(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            isError = errorMessage.value.isNotEmpty(),
            onValueChanged = state.onValueChangedCode,
            isCodeSent = isCodeSent(codeSentState)
        )
        if (errorMessage.value.isNotEmpty()) {
            Text(
                errorMessage.value,
                color = AppColors.getErrorColor(),
                style = TextStyles.textStyle2,
                modifier = Modifier.padding(top = Dimens.dp12)
            )
        }
        // Continue verifies using whichever method is selected at click time. The typed code
        // reaches the state separately through onValueChangedCode.
        styledButton(
            Modifier
                .padding(top = Dimens.dp16)
                .testTag(":id/verifyCodeButton"),
            {
                sendCode(state, selectedMethod)
            },
            text = stringResource(R.string.button_continue),
            buttonType = CardStyle.Primary
        )
        // The label comes from the method currently selected, and the button is locked while the
        // countdown runs.
        styledButton(
            Modifier
                .padding(top = Dimens.dp24)
                .testTag(":id/receiveCodeButton"),
            {
                switchMethod(state, selectedMethod, codeSentState)
            },
            text = stringResource(getSelectedMethod(selectedMethod).resourceIdTextButton),
            enabled = !isCountdownActive(buttonsDisabled),
            buttonType = CardStyle.Tertiary
        )
        Text(
            text = stringResource(R.string.contact_support_link),
            style = TextStyles.textStyle2,
            color = AppColors.getAccentColor(),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.dp24)
        )
        // Closes over the three state holders, so ResendCodeSection can trigger a resend without
        // handling them.
        val requestCode = {
            requestCode(state, codeSentState, selectedMethod)
        }
        // ResendCodeSection reports countdown start and end through onCountdownChanged, which is
        // the only path that writes buttonsDisabled. For example, a report of true locks the
        // switch button until a later report of false.
        ResendCodeSection(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.dp36, bottom = Dimens.dp24),
            requestCode,
            isCodeSent(codeSentState),
            {
                dismissCodeInput(codeSentState)
            },
            onCountdownChanged = { newValue: Boolean ->
                onCountdownChanged(buttonsDisabled, newValue)
            }
        )
    }
}

/**
 * Passes the current method to the verify callback and leaves the sent flag unchanged.
 */
private fun sendCode(
    state: MfaFragmentState,
    selectedMethod: MutableState<MfaMethod>
) {
    state.onVerifyCodeClicked(getSelectedMethod(selectedMethod))
}

// Switches the delivery channel and requests a new code through it
private fun switchMethod(
    state: MfaFragmentState,
    selectedMethod: MutableState<MfaMethod>,
    codeSentState: MutableState<Boolean>
) {
    val current = getSelectedMethod(selectedMethod)
    // As a value, this when must be exhaustive, so a new MfaMethod value needs its own branch
    // here. Example: from SMS it picks EMAIL, marks the code as sent and calls onSendCode(EMAIL,
    // false).
    val newMethod = when (current) {
        MfaMethod.SMS -> MfaMethod.EMAIL
        MfaMethod.EMAIL -> MfaMethod.SMS
    }
    setSelectedMethod(selectedMethod, newMethod)
    setCodeSent(codeSentState, true)
    // Reads back the value just written, which is newMethod because a MutableState write is
    // visible at once. This call passes false, while requestCode passes true.
    state.onSendCode(getSelectedMethod(selectedMethod), false)
}

/**
 * Resends through the unchanged method, marking the code as sent before calling onSendCode with
 * true.
 */
private fun requestCode(
    state: MfaFragmentState,
    codeSentState: MutableState<Boolean>,
    selectedMethod: MutableState<MfaMethod>
) {
    setCodeSent(codeSentState, true)
    state.onSendCode(getSelectedMethod(selectedMethod), true)
}

/**
 * This is the only path that sets the sent flag back to false; both send paths set it to true.
 */
private fun dismissCodeInput(codeSentState: MutableState<Boolean>) {
    setCodeSent(codeSentState, false)
}

private fun onCountdownChanged(
    buttonsDisabled: MutableState<Boolean>,
    isCountdownActive: Boolean
) {
    setCountdownActive(buttonsDisabled, isCountdownActive)
}

/**
 * These getters and setters only read or write .value. A read made during composition subscribes
 * that composable to later changes.
 */
private fun getSelectedMethod(selectedMethod: MutableState<MfaMethod>): MfaMethod = selectedMethod.value

private fun setSelectedMethod(selectedMethod: MutableState<MfaMethod>, method: MfaMethod) {
    selectedMethod.value = method
}

private fun isCodeSent(codeSentState: MutableState<Boolean>): Boolean = codeSentState.value

private fun setCodeSent(codeSentState: MutableState<Boolean>, isSent: Boolean) {
    codeSentState.value = isSent
}

private fun isCountdownActive(buttonsDisabled: MutableState<Boolean>): Boolean = buttonsDisabled.value

private fun setCountdownActive(buttonsDisabled: MutableState<Boolean>, active: Boolean) {
    buttonsDisabled.value = active
}

/**
 * The opt-in covers testTagsAsResourceId, which is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VerifyCodeTopBar(state: MfaFragmentState) {
    // The focus manager is handed to clearFocusOnTap on the Surface.
    val focusManager = LocalFocusManager.current
    Surface(
        modifier = Modifier.clearFocusOnTap(focusManager)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true }
                .paint(
                    painterResource(R.drawable.screen_background),
                    contentScale = ContentScale.FillBounds
                )
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            Column(
                modifier = Modifier
                    .padding(top = Dimens.dp24, start = Dimens.dp24, end = Dimens.dp24)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.ime)
            ) {
                // Negative offset lines the back icon up with the content edge
                StyledIconButton(
                    modifier = Modifier.offset(x = (-12).dp),
                    icon = painterResource(R.drawable.ic_arrow_back),
                    tint = AppColors.getAccentColor(),
                    onClick = state.onBackButtonClicked,
                    contentDescription = stringResource(R.string.button_back_icon_description)
                )
                // The form inherits the Column's padding and IME inset and scrolls within whatever
                // height is left.
                VerifyCodeScreen(state)
            }
        }
    }
}
