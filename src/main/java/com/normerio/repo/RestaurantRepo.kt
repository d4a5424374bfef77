/*
 * Serves restaurant data by combining Olo API calls, two in-memory caches and a shared-preferences
 * list of non-Olo restaurants. Single-restaurant and calendar lookups try the cache first. On a
 * miss they call the API through safeOloApiCall, map the DTO to a domain model, and cache it on
 * success. updateNonOloRestaurants fetches the vendor IDs from the Firebase flow that are not yet
 * saved, attaches a week of hours to each, and appends them to preferences.
 * nearByOnPremiseFeatureRestaurants then merges those saved entries that fall within the radius
 * with the API's nearby list.
 */
package com.normerio.repo

import android.location.Location
import com.normerio.domain.logic.formatBuildDate
import com.normerio.domain.logic.metersToMiles
import com.normerio.domain.model.CachedRestaurant
import com.normerio.domain.model.CachedRestaurantCalendars
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.containsDates
import com.normerio.infrastructure.coroutine.DispatcherProvider
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformCalendar
import com.normerio.network.transform.transformRestaurant
import com.normerio.network.transform.transformRestaurantList
import com.normerio.services.FirebaseService
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDate
import kotlinx.coroutines.withContext

class RestaurantRepo(
    private val oloApiClient: OloApiClient,
    private val normerioSharedPrefs: NormerioSharedPrefs,
    private val firebaseService: FirebaseService,
    private val dispatcherProvider: DispatcherProvider
) : BaseRepo() {

    companion object {
        /**
         * Passed to getNearByRestaurants as the maximum number of results.
         */
        private const val DEFAULT_NEARBY_RESTAURANT_LIMIT = 20
    }

    /**
     * Keyed by restaurant id; a successful fetch replaces any earlier entry for that id.
     */
    private val cachedRestaurants = HashMap<Long, CachedRestaurant>()
    /**
     * Holds one date range per store, so caching a new range discards the previous one.
     */
    private val cachedCalendars = HashMap<Long, CachedRestaurantCalendars>()

    private fun cacheCalendar(
        storeNumber: Long,
        startDate: LocalDate,
        endDate: LocalDate,
        calendars: List<RestaurantCalendar>
    ) {
        val calendarCache = CachedRestaurantCalendars(storeNumber, startDate, endDate, calendars)

        // Caching days 1–7 and then days 10–12 for the same store leaves only 10–12 cached, so a
        // later request for days 1–7 goes back to the network.
        cachedCalendars[storeNumber] = calendarCache
    }

    private fun cacheRestaurant(restaurant: Restaurant) {
        val cachedItem = CachedRestaurant(restaurant)
        cachedRestaurants[restaurant.id] = cachedItem
    }

    private fun fetchCachedRestaurant(storeNumber: Long): CachedRestaurant? {
        val cachedItem = cachedRestaurants[storeNumber]

        // Expired entries are never removed here, only ignored; the next successful fetch
        // overwrites them.
        return if (cachedItem != null && cachedItem.isWithinCacheTime()) {
            cachedItem
        } else {
            null
        }
    }

    private fun fetchCachedRestaurantCalendar(
        storeNumber: Long,
        startDate: LocalDate,
        endDate: LocalDate
    ): CachedRestaurantCalendars? {
        val cachedItem = cachedCalendars[storeNumber]

        // A hit needs a fresh entry whose stored range satisfies containsDates for the request.
        // The whole cached calendar list is returned, not trimmed to the requested dates.
        return if (cachedItem != null &&
            cachedItem.isWithinCacheTime() &&
            cachedItem.containsDates(startDate, endDate)
        ) {
            cachedItem
        } else {
            null
        }
    }

    private suspend fun getPrivateRestaurant(id: Long): ApiResult<Restaurant> {
        val cachedRestaurant = fetchCachedRestaurant(id)

        // A cached value short-circuits the Elvis chain. Otherwise the API result is transformed
        // and cached only on success, so a failure is retried on the next call.
        return toNullOrCachedApiSuccessResult(cachedRestaurant?.restaurant) ?: safeOloApiCall {
            oloApiClient.getPrivateRestaurant(id)
        }.transformData { restaurantDto ->
            transformRestaurant(restaurantDto)
        }.onSuccess {
            cacheRestaurant(it)
        }
    }

    /**
     * Turns a cache lookup into a Success or null, so callers can chain a network fallback with ?:
     * where null means a miss.
     */
    private fun <T : Any> toNullOrCachedApiSuccessResult(value: T?): ApiResult.Success<T>? {
        return if (value != null) {
            ApiResult.Success(value)
        } else {
            null
        }
    }

    suspend fun dumpNonOloRestaurantDb(): Unit = withContext(dispatcherProvider.io) {
        normerioSharedPrefs.clearNonOloRestaurants()
    }

    /**
     * A missing preference becomes an empty list rather than null.
     */
    fun getNonOloRestaurants() = normerioSharedPrefs.getNonOloRestaurants() ?: emptyList()

    suspend fun getRestaurant(id: Long): ApiResult<Restaurant> {
        val cachedRestaurant = fetchCachedRestaurant(id)

        // Shares cachedRestaurants with getPrivateRestaurant, so a restaurant cached by either
        // endpoint is served to both.
        return toNullOrCachedApiSuccessResult(cachedRestaurant?.restaurant) ?: safeOloApiCall {
            oloApiClient.getRestaurant(id)
        }.transformData { restaurantDto ->
            transformRestaurant(restaurantDto)
        }.onSuccess {
            cacheRestaurant(it)
        }
    }

    suspend fun getRestaurantHours(
        restaurantId: Long,
        startDate: LocalDate,
        endDate: LocalDate
    ): ApiResult<List<RestaurantCalendar>> {
        // On a miss the result is cached under exactly the requested start and end dates.
        return toNullOrCachedApiSuccessResult(
            fetchCachedRestaurantCalendar(restaurantId, startDate, endDate)?.calendars
        ) ?: safeOloApiCall {
            oloApiClient.getCalendars(
                restaurantId,
                startDate.formatBuildDate(),
                endDate.formatBuildDate()
            )
        }.transformData { calendarDto ->
            transformCalendar(calendarDto)
        }.onSuccess { calendars ->
            cacheCalendar(restaurantId, startDate, endDate, calendars)
        }
    }

    suspend fun nearByOnPremiseFeatureRestaurants(
        latLng: LatLng,
        radius: Float,
        startDate: LocalDate,
        endDate: LocalDate
    ): ApiResult<List<Restaurant>> = withContext(dispatcherProvider.io) {
        // Returned only if neither onSuccess nor onError below sets result.
        var result: ApiResult<List<Restaurant>> = ApiResult.Failure.GeneralFailure(
            "An unknown error has occurred."
        )

        val results = ArrayList<Restaurant>()
        normerioSharedPrefs.getNonOloRestaurants()?.let {
            val restaurantsNearBy = it.mapNotNull { restaurant ->
                val restaurantLatitude = restaurant.latitude ?: return@mapNotNull null
                val restaurantLongitude = restaurant.longitude ?: return@mapNotNull null
                val distanceResult = FloatArray(1)
                // distanceBetween writes the distance in meters into element 0 of the array.
                Location.distanceBetween(
                    restaurantLatitude,
                    restaurantLongitude,
                    latLng.latitude,
                    latLng.longitude,
                    distanceResult
                )
                val distanceInMiles = distanceResult[0].metersToMiles()
                // radius is compared here against the value from metersToMiles, and the same
                // radius is sent to the API.
                if (distanceInMiles <= radius) {
                    // Sets distance on the saved restaurant object itself so the merged list can
                    // be sorted by it.
                    restaurant.distance = distanceInMiles
                    restaurant
                } else {
                    null
                }
            }
            results.addAll(restaurantsNearBy)
        }

        // Saved non-Olo matches reach the caller only when this API call succeeds. On an error the
        // whole result is that error and the local matches are discarded.
        nearByRestaurants(latLng, radius, startDate, endDate)
            .onSuccess { restaurants ->
                results.addAll(restaurants)

                result = ApiResult.Success(
                    results.sortedBy { it.distance }
                )
            }
            .onError { apiResult ->
                result = apiResult
            }

        result
    }

    suspend fun nearByRestaurants(
        latLng: LatLng,
        radius: Float,
        startDate: LocalDate,
        endDate: LocalDate
    ): ApiResult<List<Restaurant>> {
        return safeOloApiCall {
            oloApiClient.getNearByRestaurants(
                latLng.latitude,
                latLng.longitude,
                radius,
                DEFAULT_NEARBY_RESTAURANT_LIMIT,
                startDate.formatBuildDate(),
                endDate.formatBuildDate()
            )
        }.transformData { nearByRestaurantDtos ->
            transformRestaurantList(nearByRestaurantDtos)
        }
    }

    suspend fun nearByRestaurantsWithDelivery(
        latLng: LatLng,
        limit: Int
    ): ApiResult<List<Restaurant>> {
        return safeOloApiCall {
            // Unlike nearByRestaurants, the result count comes from the caller and no date range
            // is sent.
            oloApiClient.getRestaurantsWithDelivery(latLng.latitude, latLng.longitude, limit)
        }.transformData { nearByRestaurantDtos ->
            transformRestaurantList(nearByRestaurantDtos)
        }
    }

    suspend fun updateNonOloRestaurants() = withContext(dispatcherProvider.io) {
        // If the flow has no value yet, the block returns null and nothing is saved.
        val nonOloVendors = firebaseService.nonOloVendorIDFlow.value ?: return@withContext null
        val nonOloRestaurantList = ArrayList<Restaurant>()
        val savedNonOloRestaurants = normerioSharedPrefs.getNonOloRestaurants()
        val savedNonOloVendorIds = savedNonOloRestaurants?.map { it.id } ?: emptyList()
        // Only vendors that are not saved yet get fetched
        val missingVendorIds = nonOloVendors.filterNot { vendorId ->
            savedNonOloVendorIds.any { savedId ->
                savedId == vendorId
            }
        }
        // Vendors are fetched one after another, each needing up to two network calls.
        missingVendorIds.forEach { vendorId ->
            var privateRestaurant: Restaurant? = null
            val restaurantResult = getPrivateRestaurant(vendorId)
            // A failed fetch is skipped. Because that vendor is not saved, it counts as missing
            // again on the next run.
            if (restaurantResult is ApiResult.Success) {
                restaurantResult.onSuccess { privateRestaurant = it }
            }
            privateRestaurant?.let { restaurant ->
                withContext(dispatcherProvider.io) {
                    val startDate = LocalDate.now()
                    // Today plus six days gives a seven-day span counting both ends, e.g. a Monday
                    // start gives a Sunday end.
                    val endDate = LocalDate.now().plusDays(6)
                    // A restaurant is kept only if its hours also load, so one with failing hours
                    // is retried next run.
                    getRestaurantHours(restaurant.id, startDate, endDate).onSuccess { calendars ->
                        restaurant.calendars = calendars.toMutableList()
                        nonOloRestaurantList += restaurant
                    }
                }
            }
        }
        if (!nonOloRestaurantList.isEmpty()) {
            // Previously saved restaurants go first and new ones follow. When nothing new loaded,
            // preferences are left untouched.
            savedNonOloRestaurants?.let { nonOloRestaurantList.addAll(0, it) }
            normerioSharedPrefs.saveNonOloRestaurants(nonOloRestaurantList)
        }
    }
}
