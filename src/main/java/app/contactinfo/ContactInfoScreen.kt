/*
 * Draws a contact-information screen from one DorveToDetailsState. A reservation summary card, an
 * image card, a call card and, when isOTSystemId is set, a disabled input field sit in a scrolling
 * area, with a divider and a secondary back-to-home button fixed below it. Every value and
 * callback is read straight from the state, so the screen keeps nothing of its own beyond the
 * scroll position.
 */
package app.contactinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import app.bottomsheet.ButtonType
import app.bottomsheet.imageCard
import app.bottomsheet.InputField
import app.bottomsheet.showCallLocationCard
import app.bottomsheet.styledButton
import app.reservation3.ReservationCard
import app.dorveto.DorveToDetailsState
import app.theme.Dimens
import app.ui.colors.AppColors
import androidx.compose.ui.graphics.Color
import com.normerio.R

@Composable
fun Content(state: DorveToDetailsState) {
    // mergeDescendants = false keeps each child as its own accessibility node, while
    // isTraversalGroup has screen readers visit this subtree as one group.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        color = Color.Black,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this column only the height left after the unweighted divider and
            // button are measured, so those stay at the bottom and the cards scroll when they are
            // taller than that space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = Dimens.dp16,
                        end = Dimens.dp16,
                        top = Dimens.dp24,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ReservationCard(
                    modifier = Modifier.padding(bottom = Dimens.dp24),
                    restaurantName = state.restaurantName,
                    restaurantLocation = state.restaurantAddress,
                    seatingArea = state.seatingArea,
                    partySize = state.reservationGuests,
                    reservationDate = state.reservationDate,
                    eventName = state.eventName,
                )
                // The secondary text shows only when the user is authorized, and the join-now
                // callback is passed in as the tips handler.
                imageCard(
                    onShowTips = state.onJoinNowClicked,
                    resImage = state.cardBrareZaImages,
                    showSecondaryText = state.isUserAuthorized
                )
                showCallLocationCard(onCallLocationClick = state.onClickCallRestaurant)
                // The field is added, always disabled, only when isOTSystemId is true; otherwise
                // nothing takes its place.
                if (state.isOTSystemId) {
                    InputField(enabled = false)
                }

            }
            Divider(
                color = AppColors.getCardColor()
            )
            // It sits outside the scrolling column, so the back-to-home action stays reachable
            // however long the content above it grows.
            styledButton(
                modifier = Modifier
                    .padding(
                        start = Dimens.dp16,
                        end = Dimens.dp16,
                        top = Dimens.dp16,
                        bottom = Dimens.dp8,
                    ),
                onClick = state.onClickBackToHome,
                text = stringResource(R.string.cta_back_to_home),
                buttonType = ButtonType.Secondary
            )
        }
    }
}
