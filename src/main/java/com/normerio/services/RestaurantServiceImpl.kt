/*
 * Serves restaurant lookups by forwarding to RestaurantRepo with fixed parameters, and answers
 * per-location feature questions from values held by FirebaseService. Calendar methods build their
 * date windows from today's date before calling the repo. The wine dinner and reservation checks
 * treat a missing or empty exclusion list as allowing every location, and alternateUrl prefers a
 * location-specific config over a default one.
 */
package com.normerio.services

import com.normerio.domain.model.Config
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestaurantServiceImpl(
    private val restaurantRepo: RestaurantRepo,
    private val firebaseService: FirebaseService
) :
    RestaurantService {

    companion object {
        /**
         * Same radius for both nearby searches; callers cannot change it.
         */
        private const val SEARCH_RADIUS: Float = 50.0F
        /**
         * Delivery search asks the repo for at most one restaurant.
         */
        private const val MAX_DELIVERY_RESTAURANT_COUNT: Int = 1
    }


    override suspend fun fetchNearbyRestaurants(
        latLng: LatLng,
        includePrivateRestaurants: Boolean,
        startDate: LocalDate,
        endDate: LocalDate
    ): ApiResult<List<Restaurant>> =
        withContext(Dispatchers.IO) {
            // Private restaurants are only included via the on-premise feature query; both
            // branches share radius and dates.
            if (includePrivateRestaurants) {
                restaurantRepo.nearByOnPremiseFeatureRestaurants(
                    latLng,
                    SEARCH_RADIUS,
                    startDate, endDate
                )
            } else {
                restaurantRepo.nearByRestaurants(latLng, SEARCH_RADIUS, startDate, endDate)
            }
        }

    override suspend fun fetchDeliveryRestaurant(latLng: LatLng): ApiResult<List<Restaurant>> {
        return restaurantRepo.nearByRestaurantsWithDelivery(latLng, MAX_DELIVERY_RESTAURANT_COUNT)
    }

    override suspend fun fetchRestaurant(storeNumber: Long): ApiResult<Restaurant> {
        return restaurantRepo.getRestaurant(storeNumber)
    }

    override suspend fun fetchCalendarByRestaurant(storeNumber: Long): ApiResult<List<RestaurantCalendar>> {
        val startDate = LocalDate.now()
        // Seven days inclusive: today Monday gives Monday through the following Sunday.
        val endDate = LocalDate.now().plusDays(6)

        return restaurantRepo.getRestaurantHours(storeNumber, startDate, endDate)
    }

    override suspend fun fetchRestaurantCalendarForToday(storeNumber: Long): ApiResult<List<RestaurantCalendar>> {
        // Start equals end, so the repo is asked for a single day.
        val startDate = LocalDate.now()
        val endDate = LocalDate.now()

        return restaurantRepo.getRestaurantHours(storeNumber, startDate, endDate)
    }

    override fun isWineDinnerSupportedRestaurant(extRef: String): Boolean {
        val nonWineDinnerSupportedLocations = firebaseService.nonWineDinnerExtRefs.value

        // Null list or empty list means supported; only an extRef listed as excluded returns
        // false, e.g. list ["A"] gives false for "A" and true for "B".
        return nonWineDinnerSupportedLocations?.let {
            it.isEmpty() || it.contains(extRef).not()
        } ?: true
    }

    override fun alternateUrl(extRef: String): Config? {
        val urlConfig = firebaseService.urlConfig.value
        // orEmpty makes urls non-null, so the check below only tests for emptiness.
        val urls = urlConfig?.urls.orEmpty()

        return if (urls.isNotNullOrEmpty()) {
            // A config whose locationsList names this extRef wins; otherwise the first config
            // flagged isDefault is used.
            urls.firstOrNull {
                it.locationsList.contains(extRef)
            } ?: urls.firstOrNull {
                it.isDefault
            }.also {
                // When neither a matching nor a default config exists, a non-fatal report with the
                // extRef as a custom key is sent before null is returned.
                if (it == null) {
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKey("wine_dinner_custom_config_not_found", extRef)
                        recordException(Throwable("isWineDinnerSupported()"))
                    }
                }
            }
        } else {
            null
        }
    }

    override fun isPrivateRestaurant(storeNumber: Long): Boolean {
        val nonOloRestaurantList = getNonOloRestaurants()
        // Compares restaurant ids against the store number, so the result depends on the current
        // non-Olo list.
        return nonOloRestaurantList.map { it.id }.contains(storeNumber)
    }

    override suspend fun updateNonOloRestaurants() {
        restaurantRepo.updateNonOloRestaurants()
    }

    override suspend fun clearNonOloRestaurants() =
        restaurantRepo.dumpNonOloRestaurantDb()

    override fun getNonOloRestaurants() =
        restaurantRepo.getNonOloRestaurants()

    override fun isReservationSupportedRestaurant(extRef: String): Boolean {
        // A null exclusion list becomes empty, which makes every location reservation-capable.
        val nonReservationLocations = firebaseService.nonReservationExtRefs.value.orEmpty()

        return nonReservationLocations.isEmpty() || nonReservationLocations.contains(extRef).not()
    }
}
