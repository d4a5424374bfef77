/*
 * Supplies the action with no arguments that dismisses the reservation flow, through a companion
 * factory.
 */
package app.reservation5

import com.normerio.R
import androidx.navigation.ActionOnlyNavDirections as IdAction
import androidx.navigation.NavDirections

class ReservationDismissDirections {
    companion object {
        fun create(): NavDirections {
            return IdAction(R.id.reservationDismiss)
        }
    }
}
