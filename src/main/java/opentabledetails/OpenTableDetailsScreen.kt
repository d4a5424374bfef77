/*
 * Draws the booked-table screen from a ReservationDetailsState as a white, full-screen, scrolling
 * column. The column holds the reservation details, an optional sign-up button, then three
 * secondary action buttons. The sign-up button follows the authorizedFlowState flow, so it appears
 * or disappears by recomposition when that value changes. Everything else comes from plain fields
 * and callbacks that stay fixed for a given state.
 */
package opentabledetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import app.reservation2.ReservationDetails
import app.theme.Dimens
import com.normerio.R
import reservation.ReservationDetailsState

/**
 * The booked table: its details, then modify, call and cancel; a guest is also offered to sign up.
 */
object OpenTableDetailsScreen {
    @Composable
    fun drawScreen(state: ReservationDetailsState) {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
            // verticalScroll comes before padding, so the padding sits inside the scrolled content
            // and scrolls with it instead of framing the viewport.
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(Dimens.dp16)) {
                ReservationDetails(
                    restaurantName = state.restaurantName,
                    restaurantLocation = state.restaurantAddress,
                    seatingArea = state.areaName,
                    partySize = state.partySize,
                    reservationDate = state.formattedDate,
                    message = state.message,
                )
                // Collecting the flow here makes the column recompose when the value changes; the
                // button shows only while it is false.
                if (!state.authorizedFlowState.collectAsState().value) {
                    styledButton(
                        modifier = Modifier.padding(top = Dimens.dp16),
                        onClick = state.onSignUpClick,
                        text = stringResource(R.string.button_label_sign_up),
                        buttonType = CardStyle.Primary,
                    )
                }
                // Each pair links a string resource to a callback, so the buttons always appear in
                // this order (modify, call, cancel) with the same Secondary style and top padding.
                listOf(
                    R.string.modify_reservation to state.onModifyClick,
                    R.string.order_confirmation_call to state.onCall,
                    R.string.reservation_cancel_button to state.onCancel,
                ).forEach { (text, onClick) ->
                    styledButton(
                        modifier = Modifier.padding(top = Dimens.dp16),
                        onClick = onClick,
                        text = stringResource(text),
                        buttonType = CardStyle.Secondary,
                    )
                }
            }
        }
    }
}
