/*
 * Drives the reservation status screen. It maps each reservation emitted by ReservationManager's
 * stage flow to a localized status message, and offers navigation home and access to the current
 * reservation's details.
 */
package app.reservation5

import com.normerio.R
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base.BaseViewModel
import app.navigation.NavEvent
import app.navigation.map
import com.normerio.domain.model.reservation.Reservation
import com.normerio.manager.ReservationManager
import com.normerio.services.LoyaltyService

class ReservationStatusViewModel constructor(
    app: Application,
    private val loyaltyService: LoyaltyService,
    private val reservationManager: ReservationManager,
) : BaseViewModel(app) {

    private fun observeReservationStage(): LiveData<Reservation?> =
        reservationManager.reservationStage.asLiveData()

    /**
     * The waitlist flag comes from the manager's current reservation, while the null check uses
     * the emitted one. For example, a waitlisted reservation gives reservation_made, and
     * waitlisted with none emitted gives the wait message. Without a waitlist, a reservation shows
     * pending unless supportsReservationOnSubmit is false, in which case it shows made. No
     * reservation at all gives not found.
     */
    private fun statusMessageFor(reservation: Reservation?) = when {
        (getReservation()?.hasWaitlist == true || !context.resources.getBoolean(R.bool.supportsReservationOnSubmit)) && reservation != null -> {
            R.string.reservation_made
        }
        getReservation()?.hasWaitlist == true -> R.string.reservation_wait_message
        else -> if (reservation != null) R.string.reservation_status_pending else R.string.reservation_not_found
    }.let(this::getStringResource)

    val statusMessage = observeReservationStage().map(this::statusMessageFor)

    /* -- Public API -- */

    fun goHome() {
        emitNavigationEvent(
            NavEvent.Directions(
                ReservationDismissDirections.create()
            )
        )
    }

    fun clearModifyFlag() {
        loyaltyService.setReservationModifyValueFlow(false)
    }

    // get Party size
    fun getPartySize(): String? = reservationManager.reservation.value?.partySize

    // get Reservation Date
    fun getReservationDate(): String = reservationManager.reservation.value?.reservationDate ?: ""
    // get Reservation
    fun getReservation(): Reservation? = reservationManager.reservation.value
}
