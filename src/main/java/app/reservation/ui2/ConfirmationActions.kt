/*
 * Supplies navigation directions from the reservation summary to confirmation, with no arguments.
 */
package app.reservation.ui2

import androidx.navigation.ActionOnlyNavDirections as IdAction
import com.normerio.R
import androidx.navigation.NavDirections

class ConfirmationActions {
    companion object {
        fun getConfirmationAction(): NavDirections =
            IdAction(R.id.action_reservationSummary_to_confirmation)
    }
}
