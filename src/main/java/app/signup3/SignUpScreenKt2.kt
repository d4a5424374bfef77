/*
 * Draws a sign-up screen whose field values, validation results, error message and button
 * callbacks all come from a FirstSignUpState. SignUpScreen draws the background and insets and a
 * fixed back button, then a scrolling column that holds the form from showSignUpForm and the
 * sign-in options from showSignInOptions. The scroll state and focus manager are created once in
 * SignUpScreen and handed down, so the sign-in button can scroll the same column back to the top
 * and clear the same focus. Values are collected from the state's flows, so each new emission
 * recomposes the part that reads it.
 */
package app.signup3

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.launch

import app.ui.colors.AppColors
import app.bottomsheet.iconButton as AppIconButton
import app.bottomsheet.styledButton
import app.bottomsheet.ButtonType
import app.bottomsheet.TextInputField
import app.bottomsheet.showErrorMessage as ErrorMessageCard
import app.theme.Dimens
import app.theme.TextStyles
import app.signup2.FirstSignUpFragmentState as FirstSignUpState
import app.accessibility.announceMessage
import app.accessibility.isAccessibilityEnabled
import app.accessibility.clearFocusOnTap
import app.accessibility.SignInButtons
import com.normerio.R

/**
 * Takes no data of its own; everything shown or triggered goes through the given state.
 */
@Composable
fun SignUpScreen(
    state: FirstSignUpState,
) {
    // Remembered here rather than in a child so the form and the sign-in options scroll together,
    // and showSignInOptions can move this same state back to offset 0.
    val scrollState = rememberScrollState()
    // The current focus manager, stored as colorsAndroid; the Surface modifier gets it here and
    // showSignInOptions receives it as colorsDatabase.
    val colorsAndroid = LocalFocusManager.current
    Surface(modifier = Modifier.clearFocusOnTap(colorsAndroid)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics {
                    // Marks the Box as a traversal group, so accessibility services move through
                    // its children as one unit.
                    isTraversalGroup = true
                }
                .paint(
                    painter = painterResource(id = R.drawable.app_background),
                    contentScale = ContentScale.FillBounds
                )
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {
            // The navigation bar inset is applied here, inside the Box, so it pads only the
            // content column and not the background.
            Column(
                modifier = Modifier
                    .padding(top = Dimens.dp16, start = Dimens.dp16, end = Dimens.dp16)
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // The -12dp offset moves the button left into the column's start padding; it sits
                // outside the scrolling column, so it stays in place while the form scrolls.
                AppIconButton(
                    modifier = Modifier.offset(x = (-12).dp),
                    icon = painterResource(id = R.drawable.arrow_back),
                    tint = AppColors.getPrimaryColor(),
                    onClick = state.onBackButtonClicked,
                    contentDescription = stringResource(id = R.string.back_button_description)
                )
                // Only this inner column scrolls, and it is driven by the shared scrollState.
                Column(
                    modifier = Modifier.verticalScroll(scrollState)
                ) {
                    showSignUpForm(showFirstSignUpState = state)
                    showSignInOptions(
                        showFirstSignUpState = state,
                        scrollState = scrollState,
                        colorsDatabase = colorsAndroid
                    )
                }
            }
        }
    }
}

/**
 * Draws the sign-in and guest options below the form; only the sign-in button scrolls back and
 * clears focus.
 */
@Composable
private fun showSignInOptions(
    showFirstSignUpState: FirstSignUpState,
    scrollState: ScrollState,
    colorsDatabase: FocusManager
) {
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    // The scroll is launched as a coroutine and does not block, so focus is cleared and the state
    // callback runs before the scroll animation finishes.
    fun onSignInClicked() {
        // Scroll back to the top unless accessibility services are enabled
        coroutineScope.launch {
            // The accessibility check runs inside the coroutine, when it starts, not when the
            // composable is built.
            if (!isAccessibilityEnabled(view.context)) {
                scrollState.animateScrollTo(0)
            }
        }
        colorsDatabase.clearFocus()
        showFirstSignUpState.onSignInClicked()
    }

    // The bottom padding keeps the last button clear of the end of the scroll area.
    Column(
        modifier = Modifier
            .padding(bottom = Dimens.dp16)
    ) {
        Text(
            text = stringResource(id = R.string.common_or_common_continue_as_a_guest),
            color = AppColors.text,
            modifier = Modifier
                .padding(top = Dimens.dp24, bottom = Dimens.dp16)
                .semantics {
                    // Marks this text as a heading so screen readers can jump to this section.
                    heading()
                },
            style = TextStyles.sectionTitle
        )
        styledButton(
            modifier = Modifier
                .testTag(":id/signInButton")
                .padding(bottom = Dimens.dp8),
            text = stringResource(id = R.string.signin_signin),
            onClick = { onSignInClicked() },
            buttonType = ButtonType.Secondary
        )
        SignInButtons()
        // Unlike sign-in, this passes the state callback straight through, with no scroll reset
        // and no focus clearing.
        styledButton(
            modifier = Modifier
                .testTag(":id/continueGuestButton")
                .padding(top = Dimens.dp32),
            text = stringResource(id = R.string.signup_continue_as_guest),
            onClick = showFirstSignUpState.onContinueAsGuestClicked,
            buttonType = ButtonType.Tertiary
        )
    }
}

/**
 * Draws the heading, the optional error card, the three input fields and the continue button.
 */
@Composable
private fun showSignUpForm(showFirstSignUpState: FirstSignUpState) {
    // Collected with lifecycle awareness; an empty string means there is no error and no card is
    // shown.
    val invalidFieldsMessageText by showFirstSignUpState.messageCardError.collectAsStateWithLifecycle()
    // A plain local, not remembered, so it goes back to false on each recomposition of
    // showSignUpForm; within one composition it keeps repeated onPlaced calls from announcing the
    // text again.
    var hasAnnouncedInvalidFields = false
    val view = LocalView.current
    // Announces the error message to accessibility services once it is placed
    fun Modifier.invalidFieldsAccessibility(text: String): Modifier =
        this.onPlaced {
            if (!hasAnnouncedInvalidFields) {
                hasAnnouncedInvalidFields = true
                val context = view.context
                announceMessage(context, text)
            }
        }

    Column(
        modifier = Modifier
    ) {
        Text(
            text = stringResource(id = R.string.signup_add_details),
            style = TextStyles.title,
            color = AppColors.text,
            modifier = Modifier
                .padding(top = Dimens.dp16, bottom = Dimens.dp24)
                .semantics {
                    heading()
                }
        )
        // With "" nothing is drawn here, neither the card nor its spacer; with any other text the
        // card is drawn and announced once when placed.
        if (invalidFieldsMessageText.isNotEmpty()) {
            ErrorMessageCard(
                modifier = Modifier
                    .testTag(":id/invalidFieldsMessage")
                    .invalidFieldsAccessibility(invalidFieldsMessageText),
                message = invalidFieldsMessageText
            )
            Spacer(modifier = Modifier.padding(top = Dimens.dp8))
        }
        // The delegated validation value supplies the supporting text below the field, and the
        // validator lambda collects the same flow again to report isValid.
        val firstNameFieldValidation by showFirstSignUpState.inputFirstNameValidator.collectAsState()
        // Each field takes its value from the state's flow and sends edits to the state;
        // onFocusChanged runs the state's validation for that field.
        TextInputField(
            value = showFirstSignUpState.firstName.collectAsState().value,
            onValueChange = showFirstSignUpState.onValueChangedFirstName,
            modifier = Modifier.testTag(":id/inputFirstName_signUp"),
            label = stringResource(id = R.string.signup_first_name),
            supportingText = firstNameFieldValidation.messageOrEmpty(),
            semantics = stringResource(id = R.string.input_first_name),
            keyboardType = KeyboardType.Text,
            onFocusChanged = showFirstSignUpState.onValidationFirstNameField,
            validator = {
                showFirstSignUpState.inputFirstNameValidator.collectAsState().value.isValid()
            }
        )
        Spacer(modifier = Modifier.padding(top = Dimens.dp4))
        // Same pattern as the first-name field, using the last-name flows and callbacks.
        val lastNameFieldValidation by showFirstSignUpState.inputLastNameValidator.collectAsState()
        TextInputField(
            value = showFirstSignUpState.lastName.collectAsState().value,
            modifier = Modifier.testTag(":id/inputLastName_signUp"),
            onValueChange = showFirstSignUpState.onValueChangedLastName,
            semantics = stringResource(id = R.string.input_last_name),
            label = stringResource(id = R.string.signup_last_name),
            supportingText = lastNameFieldValidation.messageOrEmpty(),
            keyboardType = KeyboardType.Text,
            onFocusChanged = showFirstSignUpState.onValidationLastNameField,
            validator = {
                showFirstSignUpState.inputLastNameValidator.collectAsState().value.isValid()
            }
        )
        Spacer(modifier = Modifier.padding(top = Dimens.dp4))
        // The last field uses a number keyboard, isDateField and the Done IME action, because no
        // field follows it.
        val birthDateFieldValidation by showFirstSignUpState.inputBirthDateValidator.collectAsState()
        TextInputField(
            value = showFirstSignUpState.birthDate.collectAsState().value,
            modifier = Modifier.testTag(":id/inputDate_signUp"),
            onValueChange = showFirstSignUpState.onValueChangedBirthDate,
            semantics = stringResource(id = R.string.input_birth_date),
            label = stringResource(id = R.string.signup_birthday_label),
            supportingText = birthDateFieldValidation.messageOrEmpty(),
            isDateField = true,
            isSecurePass = false,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            onFocusChanged = showFirstSignUpState.onValidationBirthDateField,
            validator = {
                showFirstSignUpState.inputBirthDateValidator.collectAsState().value.isValid()
            }
        )
        Spacer(modifier = Modifier.padding(top = Dimens.dp8))
        // Calls onContinueClicked on the state directly; this screen does no validation of its own
        // before the call.
        styledButton(
            modifier = Modifier.testTag(":id/continueButton"),
            text = stringResource(id = R.string.common_continue),
            onClick = showFirstSignUpState.onContinueClicked,
            buttonType = ButtonType.Primary
        )
    }
}
