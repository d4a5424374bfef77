/*
 * Exposes the staging reservation's guest, date and restaurant details for display, and lets the
 * user call the restaurant or go back to the list.
 */
package app.reservation.ui2

import android.app.Application
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.manager.OpenTableManager

class ReservationDetailsViewModel(
    app: Application,
    private val openTableManager: OpenTableManager,
) : BaseViewModel(app) {

    /**
     * Each getter reads the staging reservation again, so values follow its latest state. Absent
     * restaurant fields become empty strings.
     */
    val firstName: String
        get() = openTableManager.stagingReservation.value.firstName

    val lastName: String
        get() = openTableManager.stagingReservation.value.lastName

    val reservationDate: String
        get() = openTableManager.stagingReservation.value.reservationDate

    val restaurantName: String
        get() = openTableManager.stagingReservation.value.restaurantName.orEmpty()

    val restaurantAddress: String
        get() = openTableManager.stagingReservation.value.restaurantAddress.orEmpty()

    private val restaurantPhone: String
        get() = openTableManager.stagingReservation.value.restaurantTelephone ?: ""

    fun callRestaurant() {
        dialPhoneNumber(restaurantPhone)
    }

    fun navigateBackToList() {
        // Sends the back-to-list directions tagged with the reservation entry point, which ends up
        // as the "entryPoint" bundle argument.
        emitNavigationEvent(NavEvent.Directions(
            GetBackToTheListActions.getBackToTheListAction(LocationEntryPoint.RESERVATION)
        ))
    }
}
