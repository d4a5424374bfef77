/*
 * Lays out one booking summary as a row with the restaurant name and a pluralized date line on the
 * left and an edit button on the right, followed by DeleteAccountContent drawn in the section
 * background colour. The card keeps no state of its own; every value comes in as a parameter, and
 * taps on the button go straight to the caller's onEditClick.
 */
package app.timeslots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.normerio.R
import app.accessibility.DeleteAccountContent
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import app.bottomsheet.ActionButton

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BookingCard(
    restaurantName: String,
    bookingDate: String,
    partySize: String,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.dp16,
                    end = Dimens.dp16,
                    bottom = Dimens.dp18
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column the width the button leaves over, and merging
            // descendants lets accessibility services read the name and date as a single item.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {}
            ) {
                Text(
                    text = restaurantName,
                    modifier = Modifier.testTag("id/restaurantName"),
                    color = AppColors.text,
                    style = TextStyles.titleMedium
                )

                // The quantity picks the plural form, while bookingDate and partySize fill the
                // format arguments, so partySize "4" gives quantity 4 and "" gives quantity 1.
                // partySize must be empty or a whole number, because toInt throws
                // NumberFormatException for any other text.
                Text(
                    text = pluralStringResource(
                        R.plurals.seattle_store_booking_date,
                        // An empty party size counts as one
                        if (partySize.isEmpty()) 1 else partySize.toInt(),
                        bookingDate,
                        partySize
                    ),
                    modifier = Modifier.padding(top = Dimens.dp4)
                        .testTag("id/bookingDate"),
                    color = AppColors.text,
                    style = TextStyles.bodySmall
                )
            }
            // SpaceBetween in the row keeps this button at the end, with the test tag naming it
            // for UI tests.
            ActionButton(
                modifier = Modifier.testTag("id/editReservationButton"),
                onClick = onEditClick,
                text = stringResource(R.string.edit_reservation)
            )
        }
        // Drawn below the padded row, so it spans the card's full width without the row's 16dp
        // side insets.
        DeleteAccountContent(
            dividerColor = AppColors.sectionBackground
        )
    }
}
