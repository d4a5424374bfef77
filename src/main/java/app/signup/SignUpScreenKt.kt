/*
 * Renders a sign-up contact form whose content comes entirely from a ContactInfoState, collecting
 * its flows as Compose state so each new emission recomposes the parts that read it. SignUpScreen
 * stacks three things: an optional reservation countdown (or a plain top gap), the scrollable form
 * from showSignUpForm, and the bottom action area from showEmailSection. The form shows each
 * field's value and validator result, and sends edits and focus changes back through the state's
 * callbacks, which in turn drive the validator flows. One flag, hasCountDownAndCheckBox, controls
 * both the countdown and the checkbox block, so they always appear together.
 */
package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi
import com.normerio.R
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import contactinfo.ContactInfoState
import app.accessibility.DeleteAccountContent
import app.accessibility.clearFocusOnTap
import app.bottomsheet.CardStyle
import app.bottomsheet.InputField
import app.bottomsheet.TextInputField
import app.bottomsheet.optionsCard
import app.bottomsheet.styledButton
import app.ui.components.showCheckBoxList
import app.ui.components.showCountdown
import app.theme.Dimens
import app.ui.colors.AppColors

/**
 * The opt-in is required for testTagsAsResourceId, which is used on the column below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignUpScreen(state: ContactInfoState) {
    // The focus manager is read from the composition and handed to clearFocusOnTap on the
    // surrounding Surface, so taps on the background can act on whichever field holds focus.
    val focusManager = LocalFocusManager.current
    Surface(
        color = Color.White,
        modifier = Modifier.clearFocusOnTap(focusManager)
    ) {
        // testTagsAsResourceId makes the testTag strings set further down visible as resource ids
        // to UI test tooling outside Compose.
        Column(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .fillMaxWidth()
        ) {
            // showSignUpForm reads this same flag for the checkbox section, so the countdown and
            // the checkboxes are shown or hidden as a pair.
            if (state.hasCountDownAndCheckBox.collectAsState().value) {
                val expiryTime = state.reservationExpiresAt()
                // The timer never calls the state directly; its callback forwards to the state,
                // which shows the time-over dialog when the countdown reaches its target.
                val onShowTimeOverDialog = { state.showTimeOverDialog() }
                showCountdown(
                    targetTime = expiryTime,
                    onTimeOver = { onShowTimeOverDialog() },
                    modifier = Modifier.padding(
                        horizontal = Dimens.dp16,
                        vertical = Dimens.dp24
                    )
                )
            } else {
                // Without the countdown, this spacer keeps the same dp24 top gap that the
                // countdown's vertical padding would otherwise provide.
                Spacer(modifier = Modifier.padding(top = Dimens.dp24))
            }
            // weight(1f) gives the form all the height left after the countdown and the bottom
            // section are measured, and the form scrolls inside that space, so the buttons stay
            // pinned at the bottom.
            showSignUpForm(Modifier.weight(1f), state)
            showEmailSection(state)
        }
    }
}

// region showSignUpForm
@Composable
private fun showSignUpForm(modifier: Modifier = Modifier, state: ContactInfoState) {
    // The validator results are read once per composition, and the validator lambdas below capture
    // these snapshots. A new emission recomposes the form, which rebuilds the lambdas with fresh
    // values.
    val firstNameError = state.inputFirstNameValidator.collectAsState().value
    val lastNameError = state.inputLastNameValidator.collectAsState().value
    val phoneNumberError = state.inputPhoneNumberValidator.collectAsState().value
    val emailError = state.inputEmailValidator.collectAsState().value
    Column(
        modifier = modifier.padding(start = Dimens.dp16, end = Dimens.dp16).verticalScroll(rememberScrollState())
    ) {
        // Validation runs through onFocusChanged, so an error appears only after the state's focus
        // handler updates the matching validator flow, not on every keystroke.
        TextInputField(
            modifier = Modifier.testTag(":id/inputFirstName_signUp"),
            value = state.firstName.collectAsState().value,
            onValueChange = state.onValueChangedFirstName,
            label = stringResource(R.string.label_enter_first_name),
            supportingText = firstNameError.messageOrEmpty(),
            hint = stringResource(R.string.hint_enter_first_name),
            keyboardType = KeyboardType.Text,
            onFocusChanged = state.onValidationFirstNameField,
            validator = { firstNameError.isValid() },
        )
        Spacer(modifier = Modifier.padding(bottom = Dimens.dp12))
        TextInputField(
            modifier = Modifier.testTag(":id/inputLastName_signUp"),
            value = state.lastName.collectAsState().value,
            onValueChange = state.onValueChangedLastName,
            label = stringResource(R.string.label_enter_last_name),
            supportingText = lastNameError.messageOrEmpty(),
            hint = stringResource(R.string.hint_enter_last_name),
            keyboardType = KeyboardType.Text,
            onFocusChanged = state.onValidationLastNameField,
            validator = { lastNameError.isValid() },
        )
        Spacer(modifier = Modifier.padding(bottom = Dimens.dp12))
        TextInputField(
            modifier = Modifier.testTag(":id/inputPhoneNumber_signUp"),
            value = state.phoneNumber.collectAsState().value,
            onValueChange = { state.onValueChangedPhoneNumber(it) },
            label = stringResource(R.string.label_enter_phone_number),
            supportingText = phoneNumberError.messageOrEmpty(),
            hint = stringResource(R.string.hint_enter_phone_number),
            keyboardType = KeyboardType.Phone,
            onFocusChanged = state.onValidationPhoneNumberField,
            validator = { phoneNumberError.isValid() },
        )
        Spacer(modifier = Modifier.padding(bottom = Dimens.dp12))
        // This is the last field, so only it sets ImeAction.Done. The fields above keep the
        // default action.
        TextInputField(
            modifier = Modifier.testTag(":id/inputEmail_signUp"),
            value = state.email.collectAsState().value,
            onValueChange = state.onValueChangedEmail,
            label = stringResource(R.string.label_enter_email_address),
            supportingText = emailError.messageOrEmpty(),
            hint = stringResource(R.string.hint_enter_email_address),
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            onFocusChanged = state.onValidationEmailField,
            validator = { emailError.isValid() },
        )
        Spacer(modifier = Modifier.padding(bottom = Dimens.dp16))
        // mergeDescendants makes accessibility services read the card and its sign-in and join
        // buttons as a single node.
        if (state.isBrareZaCardVisible.collectAsState().value) {
            optionsCard(
                modifier = Modifier
                    .padding(bottom = Dimens.dp16)
                    .semantics(mergeDescendants = true) { },
                onLoginClick = state.onSignInClicked,
                onJoinNowClick = state.onSignUpClicked,
            )
        }
        // This block adds the checkbox list, whose link taps go to onNavigateWebSite, a divider in
        // the card colour, and an extra input field.
        if (state.hasCountDownAndCheckBox.collectAsState().value) {
            Spacer(modifier = Modifier.padding(bottom = Dimens.dp16))
            val checkBoxList = state.checkBoxList.collectAsState().value
            showCheckBoxList(checkBoxList, state.onNavigateWebSite)
            Divider(
                modifier = Modifier.padding(bottom = Dimens.dp16),
                color = AppColors.cardColor
            )
            InputField(Modifier.padding(top = Dimens.dp8), false)
        }
    }
}
// endregion

// region showEmailSection
@Composable
private fun showEmailSection(state: ContactInfoState) {
    // If hasRequiredCheckbox is false, the primary button is always enabled. If it is true, the
    // button follows isButtonEnabled. For example, true plus false gives a disabled button.
    val shouldCheckButtonEnabled = state.hasRequiredCheckbox.collectAsState().value
    val isEnabled = if (shouldCheckButtonEnabled) state.isButtonEnabled.collectAsState().value else true
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DeleteAccountContent(
            dividerColor = AppColors.cardColor,
        )
        if (state.hasMakeAReservationButton.collectAsState().value) {
            val isBrareZaCardVisible = state.isBrareZaCardVisible.collectAsState().value
            // When the card shown in the form is visible, the primary button is relabelled
            // "continue as a guest" but still calls onMakeReservationClicked.
            val buttonLabel = if (isBrareZaCardVisible) {
                stringResource(R.string.continue_as_a_guest)
            } else {
                stringResource(R.string.make_a_reservation)
            }
            styledButton(
                Modifier
                    .padding(Dimens.dp16)
                    .testTag(":id/inputEmail_signUp"),
                text = buttonLabel,
                enabled = isEnabled,
                buttonType = CardStyle.Primary,
                onClick = state.onMakeReservationClicked,
            )
        } else {
            // Without the reservation button, a secondary-style guest button is shown instead. It
            // passes no enabled value, so it ignores the checkbox gating computed above.
            styledButton(
                Modifier
                    .padding(Dimens.dp16)
                    .testTag(":id/inputEmail_signUp"),
                text = stringResource(R.string.continue_as_a_guest),
                buttonType = CardStyle.Secondary,
                onClick = state.onContinueAsGuestClicked,
            )
        }
    }
}
// endregion
