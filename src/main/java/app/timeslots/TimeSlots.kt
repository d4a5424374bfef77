package app.timeslots

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import app.theme.Dimens

/**
 * The seating area's free times, three to a row; the chosen one is filled, a tap chooses another.
 * No times (none loaded yet, or none left) draws nothing.
 */
@Composable
fun showTimeSlots(times: List<String>?, selectedTime: String?, onTimeSelected: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.dp16)) {
        times.orEmpty().chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { time ->
                    styledButton(
                        modifier = Modifier.weight(1f).padding(Dimens.dp4).testTag("id/timeSlot"),
                        onClick = { onTimeSelected(time) },
                        text = time,
                        buttonType = if (time == selectedTime) CardStyle.Primary else CardStyle.Secondary,
                    )
                }
                // A short last row keeps its buttons the width of the others.
                repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}
