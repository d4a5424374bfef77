package app.reservation.ui2

import y2.IdAction
import y2.NavDirections

class ConfirmationActions {
    companion object {
        /**
         * A bare id action that carries no arguments, so the destination reads the reservation
         * from shared state.
         */
        fun getConfirmationAction(): NavDirections =
            IdAction(R.id.action_reservationSummary_to_confirmation)
    }
}
