/*
 * Fetches details for one reservation and records the outcome in a list shared with the caller. On
 * success the detailed copy is added. A loyalty not-found failure deletes the reservation's
 * schedule through the view model and adds nothing. Any other failure keeps the original
 * reservation. The API result is returned to the caller as is.
 */
package app.home

import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess

internal class ReservationDetailsLoader(
    private val owner: HomeViewModel,
    private val reservation: Reservation,
    private val reservations: MutableList<Reservation>
) {
    suspend operator fun invoke(): ApiResult<Reservation> {
        return owner.openTableManager.getReservationDetails(reservation)
            .onSuccess { details -> addReservation(reservations, details) }
            .onError { failure -> handleReservationFailure(reservations, reservation, owner, failure) }
    }

    private fun addReservation(list: MutableList<Reservation>, reservation: Reservation) {
        list.add(reservation)
    }

    private fun handleReservationFailure(
        list: MutableList<Reservation>,
        reservation: Reservation,
        owner: HomeViewModel,
        failure: ApiResult.Failure
    ) {
        // Only this failure leaves the reservation out of the list.
        if (failure is ApiResult.Failure.LoyaltyErrorNotFound) {
            owner.deleteScheduleById(reservation.brazeScheduleId ?: "")
        } else {
            list.add(reservation)
        }
    }
}
