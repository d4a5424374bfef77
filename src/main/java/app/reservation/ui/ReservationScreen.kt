/*
 * Builds the reservation confirmation screen in Compose from one OpenTableState, which supplies
 * both the data and the callbacks. Much of the data arrives as flows that are collected into
 * state, so sections recompose when their values change. drawScreen wraps drawDetails in a white
 * surface. drawDetails places a scrollable area holding the booking card and drawSummary above a
 * confirm button that stays fixed. drawSummary stacks the time section, the occasion section and
 * an input field.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import app.accessibility.DeleteAccountContent as AppDivider
import app.accessibility.SeatingType
import app.bottomsheet.ExposedDropdown as DropdownSelector
import app.bottomsheet.TextInputField
import app.bottomsheet.CardStyle
import app.bottomsheet.InputField
import app.bottomsheet.styledButton
import opentable.OpenTableState
import app.theme.Dimens
import app.theme.TextStyles
import app.timeslots.BookingCard
import app.timeslots.SeatingAreaDropDown
import app.timeslots.showTimeSlots
import app.ui.colors.AppColors

/**
 * The code input's top gap widens to sectionSpacing when the special-request field is shown
 * directly above it, and is itemSpacing otherwise.
 */
@Composable
fun drawSummary(state: OpenTableState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimens.dp16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        drawTimeSection(state)
        drawOccasionSection(state)
        InputField(
            modifier = Modifier.padding(top = if (state.showSpecialRequest) Dimens.sectionSpacing else Dimens.itemSpacing),
            onValueChange = state.onCodeChanged
        )
    }
}

@Composable
fun drawDetails(state: OpenTableState) {
    Column(
        modifier = Modifier
    ) {
        // weight(1f) gives the scrolling Box whatever height the confirm button leaves free, so
        // the button stays at the bottom instead of scrolling away with the content.
        Box(modifier = Modifier
            .fillMaxSize()
            .weight(1f)
        ) {
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            ) {
                // A null title, subtitle or details value falls back to an empty string, and
                // bookingInfo is passed through unchanged.
                BookingCard(
                    state.bookingTitle ?: "",
                    state.bookingSubtitle ?: "",
                    state.bookingDetails ?: "",
                    state.bookingInfo,
                    modifier = Modifier
                        .padding(top = Dimens.dp16)

                )

                drawSummary(state)
            }
        }
        // Both flows are collected here so the button recomposes when the time or the enabled flag
        // changes. A null time is passed on as an empty string.
        drawConfirmButton(state.selectedTime.collectAsState().value ?: "", state.isConfirmEnabled.collectAsState().value,state.onConfirmClick)

    }
}

@Composable
fun drawScreen(state: OpenTableState) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true },
        color = Color.White
    ) {
        drawDetails(state)
    }

}

/**
 * Marks the node as a heading so screen readers can jump to it. It is used on the occasion title.
 */
private fun SemanticsPropertyReceiver.setHeadingSemantics() {
    heading()
}

@Composable
fun drawConfirmButton(reservationTime: String, enabled: Boolean, onConfirmClick: () -> Unit) {
    Column {
        AppDivider(dividerColor = AppColors.border)
        styledButton(
            modifier = Modifier
                .clearAndSetSemantics {
                    setConfirmDescription(reservationTime)
                }
                .padding(Dimens.dp16)
                .testTag("id/confirmButton"),
            onClick = onConfirmClick,
            text = stringResource(2132017482),
            enabled = enabled,
            buttonType = CardStyle.Primary
        )
    }
}

/**
 * The description spells out the role and action itself. For example, "7:00 PM" yields "Confirm
 * reservation for 7:00 PM. Button. Double tap to activate."
 */
private fun SemanticsPropertyReceiver.setConfirmDescription(reservationTime: String) {
    contentDescription = "Confirm reservation for $reservationTime. Button. Double tap to activate."
}

/**
 * Emits the title, an optional seating dropdown, the time slots and a divider as siblings, and the
 * caller's Column stacks them.
 */
@Composable
fun drawTimeSection(state: OpenTableState) {
    Text(
        text = stringResource(2132017622),
        modifier = Modifier.testTag("id/confirmReservationTimeSectionTitle"),
        color = AppColors.text,
        style = TextStyles.sectionTitle
    )

    // The dropdown appears only when showSeatingAreas is true and a seating area is already
    // selected. A null selection hides it even when areas exist.
    if (state.showSeatingAreas){
        state.selectedSeatingArea.collectAsState().value?.let {
            // Each selection is cast back to SeatingType before it reaches the state callback.
            // Menu rows use areaContent, which makes the same cast.
            DropdownSelector(
                selectedItem = it,
                menuOptions = state.seatingAreas,
                onItemSelected = {
                        area ->
                    state.onSeatingAreaSelected.invoke(area as SeatingType)
                },
                dropDownContent = { expanded, modifier ->
                    SeatingAreaDropDown(expanded, it, modifier.padding(top = Dimens.dp16))
                },
                menuItemContent = areaContent

            )
        }

    }

    // timeSlots and selectedTime are read as state so the slot list redraws when either changes.
    // The user's pick goes back through onTimeSelected.
    showTimeSlots(state.timeSlots.collectAsState().value,state.selectedTime.collectAsState().value,state.onTimeSelected)
    AppDivider(dividerColor = AppColors.border)
}

@Composable
fun drawOccasionSection(state: OpenTableState) {
    Text(
        text = stringResource(2132017627),
        modifier = Modifier
            .padding(top = Dimens.sectionSpacing)
            .semantics { setHeadingSemantics() },
        color = AppColors.text,
        style = TextStyles.sectionTitle
    )
    Spacer(modifier = Modifier.padding(top = Dimens.itemSpacing))
    // A blank occasion, including one of only whitespace, shows a default string resource as the
    // label. Otherwise the occasion text itself is the label.
    state.specialOccasion.collectAsState().value.let { occasion ->
        val label = if (occasion.isBlank()) { stringResource(2132017624) } else { occasion }

        styledButton(
            modifier = Modifier.testTag("id/specialOccasion"),
            onClick = { state.onSpecialOccasionClick() },
            text = label,
            buttonType = CardStyle.Secondary,
        )
    }
    if (state.showSpecialRequest){
        Spacer(modifier = Modifier.padding(top = Dimens.dp16))
        val specialRequest = state.specialRequest.collectAsState().value
        // Validity is read once per recomposition and captured by the validator lambda, so the
        // field reflects a new result only after specialRequestValidation emits. A focus change
        // asks the state to validate through shouldValidateSpecialRequest.
        val isSpecialRequestValid = state.specialRequestValidation.collectAsState().value.isValid()
        TextInputField(
            modifier = Modifier.testTag(":id/specialRequest"),
            value = specialRequest,
            onValueChange = state.onSpecialRequestChanged,
            label = stringResource(2132017625),
            hint = stringResource(2132017626),
            imeAction = ImeAction.Done,
            onFocusChanged = { state.shouldValidateSpecialRequest() },
            validator = { isSpecialRequestValid },
        )

    }
}
