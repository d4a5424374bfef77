/*
 * Wraps the reservation form's two exits as NavDirections.
 */
package app.reservation5

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R
import com.normerio.domain.model.reservation.PickerSelectionDetails

/** Directions from the reservation form (the navigation graph's global actions). */
object ReservationFragmentDirections {
    /**
     * Opens the time picker through ReservationActions, with details that may be null.
     */
    fun actionHourSelector(details: PickerSelectionDetails?): NavDirections =
        ReservationActions.timeSlotsSelectionAction(details)

    /**
     * Leads to the confirmation screen as a global action with no arguments.
     */
    fun actionGlobalReservationConfirmationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_reservationConfirmationFragment)
}
