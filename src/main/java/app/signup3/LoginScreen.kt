/*
 * Renders a login screen in Jetpack Compose that is driven entirely by a LoginFragmentState: its
 * flows supply the field values, validation results and an error message, and its callbacks
 * receive every click and edit. LoginScreen lays out a scrolling column over a background image.
 * It picks the header and the bottom button group from isContactInfoLogin, with drawLoginForm
 * between them. The form holds a logo, a title, an optional message card, the email and password
 * fields and a forgot-password button. The message card announces its text to accessibility
 * services once per distinct message.
 */
package app.signup3

import app.accessibility.announceMessage
import app.accessibility.SignInButtons
import app.accessibility.clearFocusOnTap
import app.bottomsheet.ButtonType
import app.bottomsheet.showErrorCard as messageCard
import app.bottomsheet.styledButton
import app.bottomsheet.iconButton as styledIconButton
import app.bottomsheet.TextInputField as styledTextField
import com.normerio.R
import app.login.LoginFragmentState
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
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
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * The opt-in is required for testTagsAsResourceId, which is still experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreen(state: LoginFragmentState) {
    // The focus manager goes to clearFocusOnTap on the outermost Surface, so that modifier covers
    // the whole screen area.
    val focusManager = LocalFocusManager.current
    
    Surface(modifier = Modifier.clearFocusOnTap(focusManager)) {
        // testTagsAsResourceId exposes every testTag below as a resource id to UI Automator style
        // tests. The background is painted before the system-bar insets are applied, so it fills
        // the whole box including the area under the bars. FillBounds stretches it without keeping
        // its aspect ratio.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true }
                .paint(painterResource(2131230861), contentScale = ContentScale.FillBounds)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // The keyboard (IME) insets are added after verticalScroll, so they become extra space
            // inside the scrolled content. This lets the lower fields and buttons scroll above an
            // open keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = Dimens.dp24, end = Dimens.dp24)
                    .verticalScroll(rememberScrollState())
                    .windowInsetsPadding(WindowInsets.ime)
            ) {
                // The default login shows a plain top gap. Contact-info login shows a back icon
                // wired to onBackButtonClicked, and its -12dp x offset pulls the icon 12dp left of
                // the column's start padding.
                if (!state.isContactInfoLogin) {
                    Spacer(Modifier.padding(top = Dimens.dp48))
                } else {
                    styledIconButton(
                        modifier = Modifier
                            .offset(x = (-12).dp)
                            .padding(vertical = Dimens.dp24),
                        icon = painterResource(2131230973),
                        tint = AppColors.getIconTint(),
                        onClick = state.onBackButtonClicked,
                        contentDescription = stringResource(2132017244)
                    )
                }
                drawLoginForm(state = state)
                // The weighted spacer takes up leftover height, which pushes the button group
                // toward the bottom when the form is shorter than the screen.
                Spacer(Modifier.weight(1f))
                
                // Both branches send sign-in to onSignInClicked but with different labels. Only
                // the default login also offers join-now, SignInButtons and continue-as-guest.
                if (!state.isContactInfoLogin) {
                    drawAuthButtons(state = state, modifier = Modifier.fillMaxWidth())
                } else {
                    drawSignInButton(state = state, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
/**
 * This single-button group reuses the ":id/signInButton" tag of drawAuthButtons. Because
 * LoginScreen composes only one of the two groups, the tag appears once per screen.
 */
@Composable
private fun drawSignInButton(state: LoginFragmentState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        styledButton(
            modifier = Modifier.testTag(":id/signInButton"),
            onClick = state.onSignInClicked,
            buttonType = ButtonType.Primary,
            text = stringResource(2132018382)
        )
    }
}

/**
 * Buttons run from primary to tertiary emphasis: sign in, join now, the SignInButtons row, then
 * continue as guest. buttonSpacing separates them, except the smaller itemSpacing above
 * SignInButtons.
 */
@Composable
private fun drawAuthButtons(state: LoginFragmentState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.buttonSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        styledButton(
            modifier = Modifier.testTag(":id/signInButton"),
            onClick = state.onSignInClicked,
            buttonType = ButtonType.Primary,
            text = stringResource(2132017309)
        )
        Spacer(modifier = Modifier.padding(top = Dimens.buttonSpacing))
        
        styledButton(
            modifier = Modifier.testTag(":id/joinNowButton"),
            onClick = state.onJoinNowClicked,
            buttonType = ButtonType.Secondary,
            text = stringResource(2132018045)
        )
        Spacer(modifier = Modifier.padding(top = Dimens.itemSpacing))
        SignInButtons()
        Spacer(modifier = Modifier.padding(top = Dimens.buttonSpacing))
        
        // The guest button carries its own 24dp bottom padding on top of the column's
        // buttonSpacing bottom padding.
        styledButton(
            modifier = Modifier
                .testTag(":id/continueGuestButton")
                .padding(bottom = Dimens.dp24),
            onClick = state.onContinueAsGuestClicked,
            buttonType = ButtonType.Tertiary,
            text = stringResource(2132017487)
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun drawLoginForm(state: LoginFragmentState) {
    // collectAsState recomposes the form whenever messageCardError emits. An empty string means no
    // card is shown.
    val invalidFieldsText = state.messageCardError.collectAsState().value
    // This flag is remembered across compositions and reset when the message changes, so each
    // message is announced once.
    val didShowInvalidFieldsToast = remember(invalidFieldsText) { Ref.BooleanRef() }
    // The view is used only for its context when announcing the card message.
    val view = LocalView.current
    
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The logo is centred at 40% of the column width. invisibleToUser hides it from
        // accessibility services, so its contentDescription is not read aloud.
        Image(
            painter = painterResource(2131230871),
            contentDescription = stringResource(2132017795),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.4f)
                .padding(bottom = Dimens.dp40)
                .semantics { invisibleToUser() },
            alignment = Alignment.Center
        )
        
        // Marking the title as a heading lets screen-reader users jump straight to it.
        Text(
            text = stringResource(2132018381),
            modifier = Modifier.semantics { heading() },
            color = AppColors.text,
            style = TextStyles.title
        )
        
        // onGloballyPositioned runs on every layout pass of the card, not just the first. The
        // remembered BooleanRef keeps this to one announcement until invalidFieldsText changes and
        // remember creates a fresh flag.
        if (invalidFieldsText.isNotEmpty()) {
            Spacer(modifier = Modifier.padding(top = Dimens.itemSpacing))
            messageCard(
                modifier = Modifier
                    .testTag(":id/invalidFieldsMessage")
                    .onGloballyPositioned {
                        // Announce the message only once
                        if (!didShowInvalidFieldsToast.element) {
                            didShowInvalidFieldsToast.element = true
                            // The flag is set before announcing, so a layout pass triggered during
                            // the announcement cannot repeat it.
                            announceMessage(view.context, invalidFieldsText)
                        }
                    },
                message = invalidFieldsText,
                onClick = state.onBrareZaEmailClicked,
                annotatedText = state.brareZa.collectAsState().value
            )
        }
        Spacer(modifier = Modifier.padding(top = Dimens.itemSpacing))
        
        // The supporting text is the email validator's message, or empty when there is none.
        // onValidationEmailField runs on focus changes, so validation results are tied to entering
        // or leaving the field. The validator lambda reports validity from the same flow.
        styledTextField(
            modifier = Modifier.testTag(":id/inputEmail_login"),
            onValueChange = state.onValueChangedEmail,
            label = stringResource(2132017569),
            value = state.email.collectAsState().value,
            supportingText = state.inputEmailValidator.collectAsState().value.messageOrEmpty(),
            keyboardType = KeyboardType.Email,
            hint = stringResource(2132018195),
            onFocusChanged = state.onValidationEmailField,
            validator = { state.inputEmailValidator.collectAsState().value.isValid() }
        )
        
        Spacer(modifier = Modifier.padding(top = Dimens.dp16))
        
        // The password field mirrors the email field with its own flows and callbacks.
        // ImeAction.Done marks it as the last input, and it reuses the label's string as its hint.
        styledTextField(
            modifier = Modifier.testTag(":id/inputPassword_login"),
            onValueChange = state.onValueChangedPassword,
            label = stringResource(2132018130),
            value = state.password.collectAsState().value,
            supportingText = state.inputPasswordValidator.collectAsState().value.messageOrEmpty(),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            hint = stringResource(2132018130),
            onFocusChanged = state.onValidationPasswordField,
            validator = { state.inputPasswordValidator.collectAsState().value.isValid() }
        )
        
        Spacer(modifier = Modifier.padding(top = Dimens.dp24))
        
        // Forgot-password is a tertiary button, and the spacer after it keeps a 24dp gap before
        // the weighted spacer in LoginScreen.
        styledButton(
            modifier = Modifier.testTag(":id/forgotPasswordButton_login"),
            onClick = state.onForgotPasswordClicked,
            buttonType = ButtonType.Tertiary,
            text = stringResource(2132017641)
        )
        Spacer(modifier = Modifier.padding(top = Dimens.dp24))
    }
}
