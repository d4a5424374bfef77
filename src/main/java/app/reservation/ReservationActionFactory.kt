/*
 * Maps each step's outcome to a NavDirections. The picker and contact steps delegate to
 * ReservationActions; the rest wrap bare graph action ids with no arguments.
 */
package app.reservation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.reservation5.ReservationActions
import com.normerio.R
import com.normerio.domain.model.reservation.PickerSelectionDetails

/** Where the table-booking screens go next: the occasion picker, contact details, the booked table, its cancellation. */
object ReservationActionFactory {
    /**
     * The occasion picker opens with the picker details it is given.
     */
    fun pickerDirections(details: PickerSelectionDetails): NavDirections = ReservationActions.specialOccasionSelectionAction(details)

    /** The slot is held; the guest's contact details come next. */
    fun loadingDirections(): NavDirections = ReservationActions.contactInfoAction(null)

    /** The table is booked (or its booking changed): its summary comes next. */
    fun confirmedDirections(): NavDirections = ActionOnlyNavDirections(R.id.openTableConfirmation)

    /**
     * Leads to the same destination as confirmedDirections.
     */
    fun completedDirections(): NavDirections = ActionOnlyNavDirections(R.id.openTableConfirmation)

    /**
     * Used after a cancellation succeeds.
     */
    fun actionCancelSuccess(): NavDirections = ActionOnlyNavDirections(R.id.action_openTable_cancelled)

    fun actionModifyReservation(): NavDirections = ActionOnlyNavDirections(R.id.matchReservationToSearchAction)

    /**
     * When no loyalty account is found, the flow is dismissed.
     */
    fun actionLoyaltyNotFound(): NavDirections = ActionOnlyNavDirections(R.id.reservationDismiss)
}
