/*
 * Builds the navigation action from the reservation screen to the special-event confirmation; the
 * action carries no arguments, only its graph id.
 */
package dorveto

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R

/** Directions of the special-event booking (the navigation graph's global actions). */
object DorveToDirections {
    fun actionReservationToDorveToConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reservation_to_dorveToConfirmation)
}
