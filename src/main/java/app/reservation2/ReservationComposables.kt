/*
 * Shows a read-only reservation summary: a heading, the date and party line, the restaurant name
 * and location beside an icon, a message, and a closing divider. Every value arrives as a
 * ready-made string, and only partySize is parsed, to pick the plural form. Colours come from
 * AppColors and spacing from Dimens.
 */
package app.reservation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.theme.Dimens
import com.normerio.R
import app.theme.TextStyles
import app.ui.colors.AppColors
import java.util.Locale

/**
 * The function holds no state, so callers change what it shows by passing new strings. The
 * modifier parameter is applied only to the outer Column, and each child builds its own Modifier.
 */
@Composable
fun ReservationDetails(restaurantName: String, restaurantLocation: String, seatingArea: String, partySize: String, reservationDate: String, message: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Marking the text as a heading lets screen readers jump to it with heading navigation.
        Text(
            text = stringResource(R.string.text_1),
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.dp16).semantics { heading() },
            style = TextStyles.textStyle5
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.dp8),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Merging descendants makes screen readers announce the date and party line as one
            // item. partySize must be empty or an integer string, or toInt() throws. For "4", the
            // plural quantity is 4, and "4" and seatingArea fill the format arguments. For "", the
            // quantity is 1.
            Column(modifier = Modifier.weight(1.0f).semantics(mergeDescendants = true) { }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Locale.ROOT keeps uppercasing the same on every device locale.
                Text(
                    text = reservationDate.uppercase(Locale.ROOT),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.textStyle22
                )
                // An empty party size is shown with the singular form
                Text(
                    text = pluralStringResource(R.plurals.message_reservation_with, if (partySize.isEmpty()) 1 else partySize.toInt(), partySize, seatingArea).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(top = Dimens.dp4),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.textStyle22
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.dp16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription marks the icon as decorative, since the merged text column
            // beside it carries the meaning.
            Icon(
                painter = painterResource(R.drawable.assets_14),
                contentDescription = null,
                modifier = Modifier.size(Dimens.dp24),
                tint = AppColors.getRippleColor()
            )
            // Alignment.Top on the row keeps the icon level with the restaurant name when the
            // location wraps.
            Column(modifier = Modifier.padding(start = Dimens.dp4).weight(1.0f).semantics(mergeDescendants = true) { }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = restaurantName,
                    color = AppColors.getRippleColor(),
                    style = TextStyles.textStyle9
                )
                Text(
                    text = restaurantLocation,
                    modifier = Modifier.padding(top = Dimens.dp4),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.textStyle12
                )
            }
        }
        // The message is shown as given, without the uppercasing applied to the date lines.
        Text(
            text = message,
            modifier = Modifier.padding(bottom = Dimens.dp16),
            color = AppColors.getRippleColor(),
            style = TextStyles.textStyle11
        )
        // The horizontal padding insets the divider by dp8 on each side.
        Divider(modifier = Modifier.padding(horizontal = Dimens.dp8), color = AppColors.getCardColor())
    }
}
