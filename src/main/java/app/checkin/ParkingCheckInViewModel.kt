/*
 * Backs the parking check-in screen. The spot starts from the radar service's current value, or is
 * empty, and canCheckIn is true once it holds text. Checking in submits the spot and navigates on.
 * The call button dials the basket restaurant when it matches the trip's destination; otherwise it
 * fetches the restaurant by geofence id and dials that number.
 */
package app.checkin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.map
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.RestaurantService
import com.normerio.services.radar.RadarService
import io.radar.sdk.Radar
import kotlinx.coroutines.launch

class ParkingCheckInViewModel(
    app: Application,
    private val radarService: RadarService,
    private val basketManager: BasketManager,
    private val restaurantService: RestaurantService,
) : BaseViewModel(app) {

    val parkingSpot = MutableLiveData(radarService.parkingSpotFlow().value ?: "")
    val canCheckIn = parkingSpot.map { it.isNonEmpty() }

    /**
     * Read once, when the view model is created, from the trip's destination geofence external id.
     */
    private val basketRestaurantId = Radar.getTripOptions()?.destinationGeofenceExternalId

    fun checkIn() {
        parkingSpot.value?.let {
            // The success callback records analytics, while navigation below runs without waiting
            // for it.
            radarService.checkIn(it) {
                analyticsManager.checkInParkingSpotAssignmentSuccess()
            }

            navigateToFallback()
        }
    }

    fun onCheckInClicked() {
        if (isBasketRestaurant()) getBasketTelephone()?.let { dialPhoneNumber(it) }
        else launchRestaurantFetch(radarService.getRadarGeofenceId())
    }

    private fun isBasketRestaurant(): Boolean {
        // Compares ids as strings. If both values are null this is true, and then no number is
        // dialed because there is no basket restaurant.
        return basketManager.basketRestaurant.value?.id?.toString() == basketRestaurantId
    }

    private fun getBasketTelephone(): String? {
        return basketManager.basketRestaurant.value?.telephone
    }

    private fun launchRestaurantFetch(vendorId: String?) {
        flagLoading()

        // hideLoading runs on success, when vendorId is null, and when onSuccess yields null, so
        // the loading state is cleared on each of these paths.
        viewModelScope.launch {
            vendorId?.let {
                restaurantService.fetchRestaurant(it.toLong()).onSuccess { restaurant ->
                    hideLoading()
                    restaurant.telephone?.let { telephone -> dialPhoneNumber(telephone) }
                } ?: hideLoading()
            } ?: hideLoading()
        }
    }


    private fun CharSequence?.isNonEmpty() = !isNullOrEmpty()

}
