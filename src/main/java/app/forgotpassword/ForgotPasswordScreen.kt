/*
 * Renders the forgot-password screen entirely from a ForgotPasswordState, reading its flows for
 * display and handing user events back to its callbacks. renderContent builds the frame:
 * background image, system-bar insets, a fixed close button and a scrolling column. Inside that
 * column it calls renderForm and then renderButtons, so the form always sits above the buttons.
 * renderForm shows the email field and, when the invalid-fields message is non-empty, an error
 * card whose text is announced once for each distinct message.
 */
package app.forgotpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.accessibility.announceMessage
import app.accessibility.clearFocusOnTap
import app.bottomsheet.CardStyle
import app.bottomsheet.showErrorMessage
import app.bottomsheet.TextInputField
import app.bottomsheet.styledButton
import app.bottomsheet.iconButton as styledIconButton
import com.normerio.R
import app.forgotpassword.state.ForgotPasswordState
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import kotlin.jvm.internal.Ref

/**
 * Forgot password screen.
 *
 * It displays an input field for the email address, a button to send a password reset
 * link, and a button to return to the sign in screen.
 *
 * The only public function here is renderContent( state : ForgotPasswordState )
 * which displays the contents of the screen.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun renderContent(state: ForgotPasswordState) {
    // Remembered so the scroll position survives recomposition; it is attached only to the inner
    // column, so the close button does not scroll away.
    val scrollState = rememberScrollState()
    // Passed with state.onFocusChanged to clearFocusOnTap on the outer Surface, so taps anywhere
    // on the screen go through that handler.
    val focusManager = LocalFocusManager.current
    Surface(
        modifier = Modifier
            .clearFocusOnTap(focusManager, state.onFocusChanged)
    ) {
        // paint comes before the status-bar inset padding, so the stretched background fills the
        // whole box, including the area behind the status bar, while the children start below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Exposes the testTag strings used further down, such as
                    // ":id/sendResetLinkButton", as resource ids to test tools outside Compose.
                    testTagsAsResourceId = true
                }
                .paint(
                    painterResource(id = R.drawable.three_leafed_clovers),
                    contentScale = ContentScale.FillBounds
                )
                .windowInsetsPadding(WindowInsets.statusBars),
        ) {
            // No bottom padding is set here; the navigation-bar inset alone keeps the last button
            // clear of the system navigation bar.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.dp14, top = Dimens.dp14, end = Dimens.dp14)
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // close button
                styledIconButton(
                    modifier = Modifier.offset(x = (-12).dp),
                    icon = painterResource(id = 2131230973),
                    tint = AppColors.getErrorColor(),
                    onClick = state.onCloseClicked,
                    contentDescription = stringResource(id = R.string.error_card_close_button)
                )

                // Only the form and buttons scroll, which lets tall content or a small screen
                // still reach the buttons.
                Column(
                    Modifier
                        .verticalScroll(scrollState)
                ) {

                    renderForm(state)

                    renderButtons(state)
                }
            }
        }
    }
}

@Composable
private fun renderForm(state: ForgotPasswordState) {
    // Each flow is collected with lifecycle awareness, so a new emission recomposes this function
    // and rebuilds the field, the error card and the validator from the new values.
    val emailValid = state.emailValidation.collectAsStateWithLifecycle().value
    val invalidFieldMessage = state.invalidFieldsMessage.collectAsStateWithLifecycle().value
    // This flag is remembered across compositions and reset when the message changes, so each
    // message is announced once.
    val errorAlreadyShown = remember(invalidFieldMessage) { Ref.BooleanRef() }
    // Only its context is used, as the target for the accessibility announcement.
    val view = LocalView.current

    Column(modifier = Modifier) {
        val textTitleStyle = TextStyles.title

        // forgot password image
        Image(
            painter = painterResource(id = 2131230871),
            contentDescription = stringResource(id = 2132017795),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.4f)
                .padding(bottom = Dimens.dp40)
                .semantics {
                    // The image is decorative here, so it is removed from the accessibility tree
                    // and its content description is not read out.
                    hideFromAccessibility()
                },
            alignment = Alignment.Center
        )

        // forgot password title
        Text(
            text = stringResource(id = R.string.button_text_forgot_password_3),
            modifier = Modifier
                .padding(bottom = Dimens.dp24)
                .align(Alignment.CenterHorizontally)
                .semantics {
                    // Marking the title as a heading lets screen-reader users jump straight to it.
                    this.heading()
                },
            color = AppColors.getPrimaryColor(),
            style = textTitleStyle
        )

        // forgot password subtitle
        Text(
            text = stringResource(id = R.string.forgot_password_subtitle),
            modifier = Modifier.padding(bottom = Dimens.dp24),
            color = AppColors.getPrimaryColor(),
            style = TextStyles.body
        )

        // An empty message means no error, and no card or announcement is produced at all.
        if (invalidFieldMessage.length > 0) {
            showErrorMessage(
                modifier = Modifier
                    .padding(bottom = Dimens.dp16)
                    .testTag(":id/invalidFieldsMessage")
                    .onGloballyPositioned {
                        // announce the error only once, not on each layout pass
                        if (!errorAlreadyShown.element) {
                            // The flag is set before announcing, and onGloballyPositioned can run
                            // on every layout pass. Because the ref is keyed on the message, a
                            // change from "A" to "B" creates a fresh ref and "B" is announced
                            // once.
                            errorAlreadyShown.element = true
                            announceMessage(view.context, invalidFieldMessage)
                        }
                    },
                invalidFieldMessage
            )
        }

        // The validator lambda captures emailValid from this composition, so it reports the
        // validation state as of the latest emission rather than checking the text itself.
        TextInputField(
            modifier = Modifier.testTag(":id/inputEmail_forgot"),
            value = state.email.collectAsStateWithLifecycle().value,
            label = stringResource(id = R.string.label_email),
            hint = stringResource(id = R.string.hint_email),
            onValueChange = state.onEmailChanged,
            onFocusChanged = state.onFocusChanged,
            supportingText = emailValid.messageOrEmpty(),
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            validator = { emailValid.isValid() }
        )

        // buffer before buttons
        Spacer(modifier = Modifier.padding(top = Dimens.dp24))
    }

}

@Composable
private fun renderButtons(state: ForgotPasswordState) {
    Column(modifier = Modifier) {
        // Only the send button reads an enabled flag from state; the sign-in button below is given
        // none.
        val buttonEnabled = state.sendResetLinkEnabled.collectAsStateWithLifecycle().value
        styledButton(
            modifier = Modifier.testTag(":id/sendResetLinkButton"),
            text = stringResource(id = R.string.button_text_reset_password_2),
            onClick = state.onSendResetLinkClicked,
            enabled = buttonEnabled,
            buttonType = CardStyle.Primary
        )

        // buffer for screen layout
        Spacer(modifier = Modifier.padding(top = Dimens.dp14))

        // Uses the Secondary style to mark it as the alternative to the primary reset action, and
        // forwards clicks unchanged to state.onGoToSignInClicked.
        styledButton(
            modifier = Modifier.testTag(":id/goToSignInButton"),
            text = stringResource(id = R.string.button_text_go_to_sign_in),
            onClick = state.onGoToSignInClicked,
            buttonType = CardStyle.Secondary
        )
    }
}
