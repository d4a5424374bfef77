/*
 * Renders a reservation ticket as one column: a title heading, then an uppercase block with the
 * event, date and guest/seating line, then an icon beside the restaurant name and location, then a
 * download notice between two dividers. The caller passes every value as a ready-made string, and
 * only partySize is parsed, as a number that picks the plural form. buildCustomText builds the
 * notice, bolding the phone-download phrase by styling where it first appears in the notice.
 */
package app.reservation3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.theme.Dimens
import com.normerio.R
import app.theme.TextStyles
import app.ui.colors.AppColors

@Composable
fun ReservationCard(
    modifier: Modifier = Modifier,
    restaurantName: String,
    restaurantLocation: String,
    seatingArea: String,
    partySize: String,
    reservationDate: String,
    eventName: String
) {
    Column(modifier = modifier){
        // Heading semantics let screen-reader users jump straight to this title.
        Text(
            text = stringResource(R.string.vtm_booking_ticket_text),
            style = TextStyles.titleLarge,
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.dp16).semantics { heading() }
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.dp8),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column the row's remaining width, and mergeDescendants makes
            // accessibility services read the three lines as one node.
            Column(modifier = Modifier.weight(1f)
                .semantics(mergeDescendants = true) {}) {
                Text(
                    text = eventName.uppercase(),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.buttonMedium,
                    modifier = Modifier.padding(bottom = Dimens.dp4)
                )
                Text(
                    text = reservationDate.uppercase(),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.buttonMedium,
                )
                // An empty party size is shown as a single guest
                val guests = partySize.let {
                    // Non-empty text must parse as an integer or toInt throws
                    // NumberFormatException, so "4" gives 4 while "4 " or "four" fails.
                    if (partySize.isEmpty())  1 else partySize.toInt()
                }
                // count only chooses the plural form, while the raw partySize string and
                // seatingArea fill the format arguments, and the result is uppercased to match the
                // lines above.
                Text(
                    text = pluralStringResource(
                        id = R.plurals.number_of_guests_text,
                        count = guests, partySize,
                        seatingArea
                    ).uppercase(),
                    color = AppColors.getRippleColor(),
                    style = TextStyles.buttonMedium,
                    modifier = Modifier.padding(top = Dimens.dp4)
                )
            }
        }
        // Top alignment keeps the icon level with the restaurant name when the location wraps onto
        // more lines.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = Dimens.dp16, bottom = Dimens.dp24),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(id = R.drawable.ic_placeholder),
                contentDescription = null,
                tint = AppColors.getRippleColor(),
                modifier = Modifier.size(Dimens.dp24)
            )
            // weight(1f) lets long names wrap within the width left after the 24dp icon instead of
            // pushing past the row.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.dp4)
                    .weight(1f)
                    .semantics(mergeDescendants = true) {}
            ) {
                Text(
                    text = restaurantName,
                    color = AppColors.getRippleColor(),
                    style = TextStyles.titleSmall
                )
                Text(
                    text = restaurantLocation,
                    color = AppColors.getRippleColor(),
                    modifier = Modifier.padding(top = Dimens.dp4),
                    style = TextStyles.headlineSmall
                )
            }
        }
        // The two dividers frame the download notice above and below.
        HorizontalDivider(color = AppColors.getCardColor())
        // If the bold phrase does not occur verbatim in the notice string, the notice shows with
        // no bold part.
        Text(
            text = buildCustomText(
                stringResource(id = R.string.eticket_download_text),
                listOf(
                    TextWithStyle(
                        stringResource(id = R.string.eticket_download_to_phone_text),
                        TextStyles.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    )
                )
            ),
            style = TextStyles.bodyMedium,
            color = AppColors.getRippleColor(),
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.dp16)
        )
        HorizontalDivider(color = AppColors.getCardColor())
    }
}


// Applies each custom text's style to its first occurrence in the original text
@Composable
fun buildCustomText(
    originalText: String,
    customTextList: List<TextWithStyle>,
): AnnotatedString {
    // The fold starts from a plain AnnotatedString of the original text with no spans.
    val combinedText = buildAnnotatedString {
        append(originalText)
    }
    // Each step copies the previous result and adds at most one span, so styles from earlier
    // entries build up.
    return customTextList.fold(initial = combinedText) { acc, customText ->
        buildAnnotatedString {
            // The search is case-sensitive and finds only the first match, returning -1 when
            // absent, e.g. "Download to your phone" and "to your phone" give start 9 and end 22.
            val startIndex = acc.text.indexOf(customText.customText)
            val endIndex = startIndex + customText.customText.length
            // Appending an AnnotatedString copies its spans as well as its text, so earlier styles
            // carry over.
            append(acc)
            // The guard skips missing phrases, since -1 would give addStyle a negative range.
            if (startIndex >= 0) addStyle(
                style = customText.style.toSpanStyle(),
                start = startIndex,
                end = endIndex
            )
        }
    }
}
