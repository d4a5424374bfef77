/*
 * Builds the second sign-up screen: a header image with a close button, then a scrolling column
 * that holds the form and the legal links. SignUpFormFields reads every value from the flows on
 * SecondSignUpFragmentState and sends each edit, focus change and click back to the state's
 * callbacks. The scroll state made in SignUpScreen and the announcement flag made in the form both
 * reach SignUpSubmitEffect when the sign-up button is pressed. Error cards clear that flag by
 * announcing, and each submit sets it again.
 */
package app.signup3

import android.view.View

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import app.signup2.SecondSignUpFragmentState

import app.legal.ui.LegalLinks
import app.signupcomponents.PasswordCriteriaCheck

import app.accessibility.announceMessage
import app.accessibility.clearFocusOnTap

import app.theme.Dimens
import app.theme.TextStyles

import app.ui.colors.AppColors

import app.bottomsheet.styledButton
import app.bottomsheet.ButtonType
import app.bottomsheet.TextInputField
import app.bottomsheet.showErrorCard as ErrorCard
import app.bottomsheet.iconButton
import com.normerio.R

@Composable
fun SignUpScreen(
    state: SecondSignUpFragmentState,
) {
    // The submit effect scrolls this same state to 0, which is the top of the form where the error
    // cards appear.
    val scrollState = rememberScrollState()
    // Despite its name, this holds the focus manager. It is used for tap-to-clear here and passed
    // to the form, where the sign-up button clears focus.
    val themeContext = LocalFocusManager.current

    Surface(
        modifier = Modifier
            .clearFocusOnTap(themeContext),
    ) {
        // testTagsAsResourceId exposes the testTag strings below as resource ids to view-based UI
        // tests. The header is painted before the system-bar inset padding is applied, so it fills
        // the whole box, including the area under the bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true }
                .paint(
                    painter = painterResource(id = R.drawable.division_header_signup),
                    contentScale = ContentScale.FillWidth,
                )
                .windowInsetsPadding(WindowInsets.systemBars),
        ) {
            // There is no bottom padding. The ime inset padding shrinks this column while the
            // keyboard is open, so the scrolling area ends above the keyboard.
            Column(
                modifier = Modifier
                    .padding(
                        start = Dimens.dp14,
                        top = Dimens.dp14,
                        end = Dimens.dp14,
                    )
                    .windowInsetsPadding(WindowInsets.ime),
            ) {
                // The close button sits outside the scrolling column, so it stays in place while
                // the form scrolls. The negative offset moves it 12 dp toward the start edge, back
                // into the 14 dp padding.
                iconButton(
                    icon = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.close_sign_in_icon_content_description),
                    onClick = state.onBackButtonClicked,
                    tint = AppColors.getErrorColor(),
                    modifier = Modifier.offset(x = (-12).dp),
                )
                Column(
                    modifier = Modifier
                        .verticalScroll(
                            state = scrollState,
                        ),
                ) {
                    SignUpForm(
                        state = state,
                        rememberScrollState = scrollState,
                        themeContext = themeContext,
                    )

                    // The legal links are inside the scrolling column, after the form, so the user
                    // reaches them by scrolling to the end.
                    LegalLinks(
                        Modifier.padding(vertical = Dimens.dp24),
                        state.onTermsAndConditionsClicked,
                        state.onBrareZaClicked,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the heading, up to two error cards, the four input fields, the password criteria and
 * the submit button. Every value comes from a state flow collected with the lifecycle, so the
 * fields redraw whenever the state emits.
 */
@Composable
private fun SignUpFormFields(
    state: SecondSignUpFragmentState,
    rememberScrollState: ScrollState,
    themeContext: FocusManager,
) {
    // The two error flows are independent. An empty string means no card, so both cards, one, or
    // none may show.
    val messageCardOrEmpty = state.messageCardError.collectAsStateWithLifecycle().value
    val signInMessageCardOrEmpty = state.signInMessageCardError.collectAsStateWithLifecycle().value
    val coroutineScope = rememberCoroutineScope()
    // Makes sure an error message is announced only once until the next sign up attempt.
    val hasAlreadyAnnounced = remember { Ref.BooleanRef() }
    // The view's context is used for the screen-reader announcements, and the view is passed to
    // the submit effect for its accessibility check.
    val view: View = LocalView.current
    Column {
        Text(
            text = stringResource(R.string.button_label_sign_up),
            style = TextStyles.titleSmall,
            color = AppColors.getPrimaryColor(),
            modifier = Modifier
                .padding(top = Dimens.dp14, bottom = Dimens.dp28)
                .semantics { heading() },
        )
        // onGloballyPositioned can fire on every layout pass, so the flag limits the card to one
        // announcement. For example, a submit sets the flag to false and the card appears; its
        // first placement announces and sets the flag to true, and later passes, such as when the
        // keyboard opens, skip. Both cards share the flag, so one announcement is made per submit
        // even when both cards show.
        if (messageCardOrEmpty.isNotEmpty()) {
            ErrorCard(
                modifier = Modifier
                    .padding(bottom = Dimens.dp24)
                    .testTag(":id/invalidFieldsMessage")
                    .onGloballyPositioned {
                        if (!hasAlreadyAnnounced.element) {
                            hasAlreadyAnnounced.element = true
                            announceMessage(
                                view.context,
                                messageCardOrEmpty,
                            )
                        }
                    },
                message = messageCardOrEmpty,
                onClick = state.onBrareZaEmailClicked,
                annotatedText = state.brareZa.collectAsStateWithLifecycle().value,
            )
        }
        // This card has its own title string, and clicking it calls onSignInClicked instead of the
        // email link used by the card above.
        if (signInMessageCardOrEmpty.isNotEmpty()) {
            ErrorCard(
                modifier = Modifier
                    .padding(bottom = Dimens.dp24)
                    .testTag(":id/invalidFieldsMessage")
                    .onGloballyPositioned {
                        if (!hasAlreadyAnnounced.element) {
                            hasAlreadyAnnounced.element = true
                            announceMessage(
                                view.context,
                                signInMessageCardOrEmpty,
                            )
                        }
                    },
                message = signInMessageCardOrEmpty,
                title = stringResource(id = R.string.invalid_phone_number_button),
                onClick = state.onSignInClicked,
            )
        }

        // The supporting text and the validity both come from the same validator flow, so the
        // message and the error state change together. hideKeyboardOnDone is set only on this
        // field.
        TextInputField(
            modifier = Modifier.testTag(":id/inputPhoneNumber_signUp"),
            value = state.phoneNumber.collectAsStateWithLifecycle().value,
            onValueChange = { state.onValueChangedPhoneNumber(it) },
            label = stringResource(id = R.string.input_phone_number_hint),
            supportingText = state.inputPhoneNumberValidator.collectAsStateWithLifecycle().value.messageOrEmpty(),
            hint = stringResource(id = R.string.fieldHintMobilePhone),
            hideKeyboardOnDone = true,
            keyboardType = KeyboardType.Phone,
            onFocusChanged = state.onValidationPhoneNumberField,
            validator = { state.inputPhoneNumberValidator.collectAsStateWithLifecycle().value.isValid() },
        )

        Spacer(
            modifier = Modifier.padding(
                top = Dimens.dp4,
            ),
        )

        TextInputField(
            modifier = Modifier.testTag(":id/inputEmail_signUp"),
            value = state.email.collectAsStateWithLifecycle().value,
            onValueChange = state.onValueChangedEmail,
            label = stringResource(id = R.string.input_email_hint),
            supportingText = state.inputEmailValidator.collectAsStateWithLifecycle().value.messageOrEmpty(),
            hint = stringResource(id = R.string.input_hint_email),
            keyboardType = KeyboardType.Email,
            onFocusChanged = state.onValidationEmailField,
            validator = { state.inputEmailValidator.collectAsStateWithLifecycle().value.isValid() },
        )

        Spacer(
            modifier = Modifier.padding(
                top = Dimens.dp4,
            ),
        )

        // The password flow can hold null. In that case this field shows an empty string, while
        // PasswordCriteriaCheck below receives the value unchanged.
        TextInputField(
            modifier = Modifier.testTag(":id/inputPassword_signUp"),
            value = state.password.collectAsStateWithLifecycle().value ?: "",
            onValueChange = state.onValueChangedPassword,
            label = stringResource(id = R.string.input_password_hint),
            supportingText = state.inputPasswordValidator.collectAsStateWithLifecycle().value.messageOrEmpty(),
            hint = stringResource(id = R.string.input_hint_current_password),
            keyboardType = KeyboardType.Password,
            onFocusChanged = state.onValidationPasswordField,
            validator = { state.inputPasswordValidator.collectAsStateWithLifecycle().value.isValid() },
        )
        Spacer(
            modifier = Modifier.padding(
                top = Dimens.dp4,
            ),
        )

        // Only this last field sets ImeAction.Done.
        TextInputField(
            modifier = Modifier.testTag(":id/inputPasswordConfirmation_signUp"),
            value = state.passwordConfirmation.collectAsStateWithLifecycle().value,
            onValueChange = state.onValueChangedPasswordConfirmation,
            label = stringResource(id = R.string.input_re_enter_password_hint),
            supportingText = state.inputPasswordConfirmationValidator.collectAsStateWithLifecycle().value.messageOrEmpty(),
            hint = stringResource(id = R.string.input_hint_repeat_new_password),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            onFocusChanged = state.onValidationPasswordConfirmationField,
            validator = { state.inputPasswordConfirmationValidator.collectAsStateWithLifecycle().value.isValid() },
        )

        Spacer(
            modifier = Modifier.padding(
                top = Dimens.dp24,
            ),
        )

        // This reads the same password flow as the field above, so the criteria update with each
        // keystroke.
        PasswordCriteriaCheck(
            password = state.password.collectAsStateWithLifecycle().value,
        )

        Spacer(
            modifier = Modifier.padding(
                top = Dimens.dp24,
            ),
        )

        // launch returns at once, so clearFocus runs before the submit effect finishes, and
        // possibly before it starts. The coroutine scope comes from rememberCoroutineScope, so it
        // is tied to this composition.
        styledButton(
            modifier = Modifier.testTag(":id/signUpButton"),
            onClick = {
                coroutineScope.launch {
                    SignUpSubmitEffect(
                        view = view,
                        rememberScrollState = rememberScrollState,
                        state = state,
                        hasAlreadyAnnounced = hasAlreadyAnnounced,
                    )
                }
                themeContext.clearFocus()
            },
            text = stringResource(id = R.string.button_label_sign_up),
            buttonType = ButtonType.Primary,
        )
    }
}

/**
 * Module-visible entry point that passes its arguments straight to SignUpFormFields.
 */
@Composable
internal fun SignUpForm(
    state: SecondSignUpFragmentState,
    rememberScrollState: ScrollState,
    themeContext: FocusManager,
) {
    SignUpFormFields(state, rememberScrollState, themeContext)
}
