/*
 * Gives the details screen read-only views of the current reservation, store name and address held
 * by ReservationManager. It also turns user actions into a phone dial or a navigation event. Each
 * getter reads the manager's current value when called, so nothing is cached here except
 * hasWaitlist.
 */
package app.reservation5

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.manager.ReservationManager

class ReservationDetailsViewModel constructor(
    app: Application,
    private val reservationManager: ReservationManager,
) : BaseViewModel(app) {

    val hasWaitlist = MutableLiveData(false)
        get

    /* -- Public API -- */

    private fun getPhone(): String = reservationManager.reservation.value?.restaurantTelephone ?: ""

    fun getAddress(): String? = reservationManager.address.value

    fun getStoreName(): String? = reservationManager.storeName.value

    fun getDateAndTime(): String? = reservationManager.reservation.value?.reservationDate

    fun callRestaurant() {
        dialPhoneNumber(getPhone())
    }

    fun openEditFlow() {
        emitNavigationEvent(NavEvent.Directions(
            BackToListDirections.create(LocationEntryPoint.RESERVATION)
        ))
    }

    fun refreshHasWaitlist() {
        // postValue hands the flag to the main thread later, so refreshHasWaitlist can be called
        // from any thread.
        hasWaitlist.postValue(isWaitlisted())
    }

    fun getFirstName(): String? = reservationManager.reservation.value?.firstName
    fun isWaitlisted(): Boolean = reservationManager.reservation.value?.hasWaitlist ?: false
    fun getLastName(): String? = reservationManager.reservation.value?.lastName

}
