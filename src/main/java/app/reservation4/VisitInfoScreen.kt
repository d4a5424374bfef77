/*
 * Renders VisitInfoFragmentState, collecting each of its flows as Compose state so any change
 * recomposes the screen, and routes every tap to a lambda in that state. The date field builds a
 * platform DatePickerDialog inline, while party size and time open their pickers through state
 * actions. The same-day warning and the find-a-table button's enabled flag are both read straight
 * from state.
 */
package app.reservation4

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ActionButton
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.formatDateReservation
import com.normerio.domain.model.toAddressComplete
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * The table search's first step: the restaurant (with a way back to the locator), the day, the
 * party size and a preferred time, then "Find a table".
 */
@Composable
fun VisitInfoScreen(state: VisitInfoFragmentState) {
    val context = LocalContext.current
    // The date also seeds the dialog, so the picker opens on the chosen day.
    val date = state.dateSelected.collectAsState().value
    val partySize = state.partySize.collectAsState().value
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(Dimens.dp16)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    // Name and address fall back to empty text while no restaurant is set.
                    Text(text = state.restaurant?.storeName.orEmpty(), color = AppColors.text, style = TextStyles.titleMedium)
                    Text(text = state.restaurant?.toAddressComplete().orEmpty(), color = AppColors.secondaryText, style = TextStyles.bodyMedium)
                }
                // The edit button appears only when the state says so.
                if (state.isEditButtonVisible.collectAsState().value) {
                    ActionButton(onClick = state.editButtonAction, text = stringResource(R.string.edit))
                }
            }
            // DatePickerDialog months run from 0 to 11, hence monthValue - 1 going in and month +
            // 1 coming out. March is passed as 2, comes back as 2, and is stored as 3.
            field(stringResource(R.string.date_picker_label), date.formatDateReservation(), "id/visitDate") {
                // Today up to 90 days ahead; the chosen day is sent at midnight.
                DatePickerDialog(context, { _, year, month, day ->
                    state.updateDateSelectedAction(LocalDateTime.of(year, month + 1, day, 0, 0))
                }, date.year, date.monthValue - 1, date.dayOfMonth).apply {
                    // The current moment in the system zone, as epoch milliseconds, bounds both
                    // ends of the picker.
                    val today = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    datePicker.minDate = today
                    // The 90L keeps the product a Long: 90 × 86,400,000 = 7,776,000,000 ms, which
                    // is beyond Int's range.
                    datePicker.maxDate = today + 90L * 24 * 60 * 60 * 1000
                }.show()
            }
            // partySize must be a numeric string, since it is parsed to choose the plural form.
            // "1" picks the singular label and "4" the plural, each with the number filled in.
            field(
                stringResource(R.string.party_size_picker_label),
                pluralStringResource(R.plurals.guest_count_label, partySize.toInt(), partySize.toInt()),
                "id/visitPartySize",
                state.partySizeSelectAction,
            )
            field(
                stringResource(R.string.time_picker_label),
                state.preferTime.collectAsState().value.ifBlank { stringResource(R.string.visit_info_prefer_time) },
                "id/visitPreferTime",
                state.preferSelectAction,
            )
            // The warning only informs; the button's enabled state comes separately from the
            // state.
            if (state.hasReservationSameDay.collectAsState().value) {
                Text(
                    text = stringResource(R.string.visit_info_same_day),
                    modifier = Modifier.padding(top = Dimens.dp16),
                    color = AppColors.getErrorColor(),
                    style = TextStyles.bodyMedium,
                )
            }
            // Enabled only when the state's flag is true.
            styledButton(
                modifier = Modifier.padding(top = Dimens.dp24).testTag("id/findATable"),
                onClick = state.findATableAction,
                text = stringResource(R.string.visit_info_find_a_table),
                enabled = state.isFindATableButtonEnabled.collectAsState().value,
                buttonType = CardStyle.Primary,
            )
        }
    }
}

/** A labelled choice: the label, then the current value on an outlined button that opens its picker. */
@Composable
private fun field(label: String, value: String, tag: String, onClick: () -> Unit) {
    // Both items land in the caller's Column, so each field stacks as label, then button.
    Text(text = label, modifier = Modifier.padding(top = Dimens.dp16), color = AppColors.text, style = TextStyles.sectionTitle)
    styledButton(
        modifier = Modifier.padding(top = Dimens.dp8).testTag(tag),
        onClick = onClick,
        text = value,
        buttonType = CardStyle.Secondary,
    )
}
