package app.reservation5

import nav.IdAction
import nav.NavDirections

class ReservationDismissDirections {
    companion object {
        fun create(): NavDirections {
            // The action carries no arguments, only the destination id.
            return IdAction(R.id.reservationDismiss)
        }
    }
}
