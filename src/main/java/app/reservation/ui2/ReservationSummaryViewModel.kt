/*
 * Presents the staging reservation on a summary screen: seating area text, party size, a formatted
 * date message, and whether several seating areas are offered. It also navigates on to
 * confirmation.
 */
package app.reservation.ui2

import android.app.Application
import app.accessibility.SeatingType
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.domain.logic.formatDateReservationOpenTable
import com.normerio.domain.logic.toCustomLocalDateTime
import com.normerio.domain.model.reservation.Reservation
import com.normerio.manager.OpenTableManager
import com.normerio.R

class ReservationSummaryViewModel(
    app: Application,
    private val openTableManager: OpenTableManager,
) : BaseViewModel(app) {

    val areaName: String
        get() {
            val reservation = openTableManager.stagingReservation.value
            // Maps the reservation's area name to a seating type and shows that type's description
            // string.
            return getStringResource(SeatingType.findByName(reservation.area).descriptionResId)
        }

    val partySize: String
        get() = openTableManager.stagingReservation.value.partySize

    /**
     * Unlike the getters, this is computed once when the view model is built, so dateMessage keeps
     * the date as it was at that moment.
     */
    private val reservationDate =
        openTableManager.stagingReservation.value.reservationDate
            .toCustomLocalDateTime()
            .formatDateReservationOpenTable()

    val dateMessage = getStringResource(R.string.reservation_summary_date_message, reservationDate)

    /**
     * False when no time slots or no metadata are loaded.
     */
    val hasMultipleSeatingArea: Boolean
        get() = openTableManager.availableTimesSlots.value?.metadata?.multipleSeatingArea ?: false

    val reservation: Reservation
        get() = openTableManager.stagingReservation.value

    fun navigateToConfirmation() {
        emitNavigationEvent(NavEvent.Directions(ConfirmationActions.getConfirmationAction()))
    }
}
