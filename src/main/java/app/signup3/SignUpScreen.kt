/*
 * Builds a sign-up form in Jetpack Compose from a SignUpState. The top part is a scrolling column
 * with up to two error cards, five text inputs, a password-requirements list and terms text. The
 * sign-up button sits below it, outside the scrolling area. Every displayed value comes from the
 * state's flows through collectAsState, and every edit, validation and click is sent back through
 * callbacks on that same state object. SignUpContent creates the ScrollState and passes it to both
 * the form and the button row, so a click can scroll the form back to the top.
 */
package app.signup3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.accessibility.AccessibilityHelper
import app.accessibility.DeleteAccountContent
import app.accessibility.clearFocusOnTap
import app.bottomsheet.ButtonType
import app.bottomsheet.StyledButton
import app.bottomsheet.showErrorCard
import app.bottomsheet.textInputField
import app.signup2.SignUpState
import app.signupcommon.PasswordRequirements
import app.signupcommon.TermsAndConditionsText
import app.theme.Dimens
import app.ui.colors.AppColors
import com.normerio.R
import kotlinx.coroutines.launch

@Composable
fun SignUpContent(state: SignUpState) {
    // The scroll state is created here, not inside the form, so the scrolling column and
    // SignUpActions share one instance; the button can then move the very scroll position the user
    // sees.
    val scroll = rememberScrollState()
    val focusManager = LocalFocusManager.current

    Surface(
        modifier = Modifier
            .clearFocusOnTap(focusManager)
            .semantics(mergeDescendants = false) {
                // Marking the surface and the inner column as traversal groups makes accessibility
                // services finish each group's children before moving on to content outside it.
                isTraversalGroup = true
            },
        color = Color.White,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    isTraversalGroup = true
                },
        ) {

            // weight(1f) gives this scrolling column all the height that the button row leaves
            // over. The button therefore stays at the bottom while only the fields and terms text
            // scroll.
            Column(
                modifier = Modifier
                    .verticalScroll(scroll)
                    .weight(1f)
                    .padding(Dimens.dp16),
            ) {
                SignUpFields(state)

                TermsAndConditionsText(
                    modifier = Modifier.padding(top = Dimens.dp24),
                    onTermsAndConditionsClicked = state.onTermsAndConditionsClicked,
                    onBrareZaClicked = state.onBrareZaClicked
                )
            }

            SignUpActions(scroll, state)
        }
    }
}

/**
 * SignUpFields and SignUpActions are public entry points that only forward to the private
 * composables below.
 */
@Composable
fun SignUpFields(state: SignUpState) {
    SignUpFieldList(state)
}

@Composable
fun SignUpActions(scrollState: ScrollState, state: SignUpState) {
    SignUpButtonRow(scrollState, state)
}

@Composable
private fun SignUpFieldList(state: SignUpState) {
    val messageCardError = state.messageCardError.collectAsState().value
    val signInMessageCardError = state.signInMessageCardError.collectAsState().value
    // This plain local flag is captured by both cards' layout callbacks. When both cards are
    // shown, only the card laid out first announces its message.
    var showInvalidFieldsToast = false
    val view = LocalView.current

    Column {

        // An empty string means no error, so the card is left out entirely. Its text is announced
        // through AccessibilityHelper.toast and shown with a link taken from the brareZa flow.
        if (messageCardError.isNotEmpty()) {
            showErrorCard(
                modifier = Modifier
                    .padding(bottom = Dimens.dp24)
                    .testTag(":id/invalidFieldsMessage")
                    // Reports the error only once, when the card is first laid out
                    .onGloballyPositioned {
                        if (!showInvalidFieldsToast) {
                            showInvalidFieldsToast = true
                            AccessibilityHelper.toast(view.context, messageCardError)
                        }
                    },
                message = messageCardError,
                onAnnotatedLinkClick = state.onBrareZaEmailClicked,
                annotatedLinkText = state.brareZa.collectAsState().value
            )
        }

        // The sign-in card uses the same test tag as the first card. Its link text is the
        // already_have_an_account string, and tapping the link calls onSignInClicked instead of
        // the email link handler.
        if (signInMessageCardError.isNotEmpty()) {
            val signInMessage = stringResource(id = R.string.already_have_an_account)
            showErrorCard(
                modifier = Modifier
                    .padding(bottom = Dimens.dp24)
                    .testTag(":id/invalidFieldsMessage")
                    .onGloballyPositioned {
                        if (!showInvalidFieldsToast) {
                            showInvalidFieldsToast = true
                            AccessibilityHelper.toast(view.context, signInMessageCardError)
                        }
                    },
                message = signInMessageCardError,
                linkClickAction = state.onSignInClicked,
                linkText = signInMessage
            )
        }

        // The birth date field uses a number keyboard, has autocorrect turned off and ends input
        // with Done. Its error text is the validator's messageOrEmpty(), so a field with no error
        // message shows nothing.
        val birthdateInputHint = stringResource(id = R.string.birth_date_no_asterisk)
        textInputField(
            modifier = Modifier.testTag(":id/inputDate_signUp"),
            value = state.birthDate.collectAsState().value,
            onTextChanged = { value: String ->
                state.onValueChangedBirthDate(
                    value
                )
            },
            hint = birthdateInputHint,
            errorMessage = state.inputBirthDateValidator.collectAsState().value.messageOrEmpty(),
            placeholder = stringResource(id = R.string.birth_date_hint),
            isBirthDate = true,
            autoCorrect = false,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            validate = state.onValidationBirthDateField,
            launchInvalidInput = {
                state.inputBirthDateValidator.collectAsState().value.isValid()
            }
        )

        Spacer(Modifier.padding(top = Dimens.dp12))

        // The phone field works like the birth date field but sets isPhoneNumber instead of
        // isBirthDate, and it passes no imeAction.
        textInputField(
            modifier = Modifier.testTag(":id/inputPhoneNumber_signUp"),
            value = state.phoneNumber.collectAsState().value,
            onTextChanged = { value: String ->
                state.onValueChangedPhoneNumber(
                    value
                )
            },
            hint = stringResource(id = R.string.phone_number_no_asterisk),
            errorMessage = state.inputPhoneNumberValidator.collectAsState().value.messageOrEmpty(),
            placeholder = stringResource(id = R.string.phone_number_hint),
            isPhoneNumber = true,
            keyboardType = KeyboardType.Number,
            validate = state.onValidationPhoneNumberField,
            launchInvalidInput = {
                state.inputPhoneNumberValidator.collectAsState().value.isValid()
            }
        )

        Spacer(Modifier.padding(top = Dimens.dp12))

        // Email and both password fields hand the state's change callbacks straight to the field
        // instead of wrapping them in a lambda as the two fields above do.
        textInputField(
            modifier = Modifier
                .testTag(":id/inputEmail_signUp"),
            value = state.email.collectAsState().value,
            onTextChanged = state.onValueChangedEmail,
            hint = stringResource(id = R.string.email),
            errorMessage = state.inputEmailValidator.collectAsState().value.messageOrEmpty(),
            placeholder = stringResource(id = R.string.email_hint),
            keyboardType = KeyboardType.Email,
            validate = state.onValidationEmailField,
            launchInvalidInput = {
                state.inputEmailValidator.collectAsState().value.isValid()
            }
        )

        Spacer(Modifier.padding(top = Dimens.dp12))

        // The password flow can hold null. The field gets an empty string in that case, while
        // PasswordRequirements below receives the raw value.
        textInputField(
            modifier = Modifier
                .testTag(":id/inputPassword_signUp"),
            value = state.password.collectAsState().value ?: "",
            onTextChanged = state.onValueChangedPassword,
            hint = stringResource(id = R.string.create_password),
            errorMessage = state.inputPasswordValidator.collectAsState().value.messageOrEmpty(),
            placeholder = stringResource(id = R.string.character_limit),
            keyboardType = KeyboardType.Password,
            validate = state.onValidationPasswordField,
            launchInvalidInput = {
                state.inputPasswordValidator.collectAsState().value.isValid()
            }
        )

        Spacer(Modifier.padding(top = Dimens.dp12))

        // The confirmation field is checked by its own validator. Like the birth date field, it
        // sets ImeAction.Done.
        textInputField(
            modifier = Modifier
                .testTag(":id/inputPasswordConfirmation_signUp"),
            value = state.passwordConfirmation.collectAsState().value,
            onTextChanged = state.onValueChangedPasswordConfirmation,
            hint = stringResource(id = R.string.confirm_password),
            errorMessage = state.inputPasswordConfirmationValidator.collectAsState().value.messageOrEmpty(),
            placeholder = stringResource(id = R.string.character_limit),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            validate = state.onValidationPasswordConfirmationField,
            launchInvalidInput = {
                state.inputPasswordConfirmationValidator.collectAsState().value.isValid()
            }
        )

        Spacer(Modifier.padding(top = Dimens.dp24))

        // The requirements list reads the same password flow as the password field, so it updates
        // with every keystroke.
        PasswordRequirements(state.password.collectAsState().value)
    }
}

@Composable
private fun SignUpButtonRow(scrollState: ScrollState, state: SignUpState) {
    // animateScrollTo is a suspend function, so the click handler needs a coroutine scope tied to
    // this composition to start it.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val view = LocalView.current
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        DeleteAccountContent(cardColor = AppColors.cardColor)

        StyledButton(
            modifier = Modifier
                .testTag(":id/signUpButton")
                .padding(Dimens.dp16),
            onClick = {
                coroutineScope.launch {
                    // When accessibility is not enabled, the form scrolls back to the top first.
                    // Both steps run in one coroutine, so onSignUpClicked starts only after the
                    // scroll animation has finished, and any error card at the top is then in
                    // view.
                    if (!AccessibilityHelper.isAccessibilityEnabled(view.context)) {
                        scrollState.animateScrollTo(0)
                    }
                    state.onSignUpClicked()
                }
                focusManager.clearFocus()

            },
            text = stringResource(id = R.string.signup_screen_button_title),
            buttonType = ButtonType.Primary
        )
    }
}
