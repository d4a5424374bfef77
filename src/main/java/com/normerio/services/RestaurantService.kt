/*
 * Declares restaurant lookups by location, store number or external reference, restaurant calendar
 * fetches, and upkeep of a stored non-Olo restaurant list. Suspending members return ApiResult so
 * callers must handle failure, while the plain members answer at once from data already held.
 */
package com.normerio.services

import com.normerio.domain.model.Config
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.network.retrofit.ApiResult
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDate

interface RestaurantService {
    /**
     * Not suspending, so it returns whatever list is currently held; updateNonOloRestaurants and
     * clearNonOloRestaurants change what it returns.
     */
    fun getNonOloRestaurants(): List<Restaurant>

    /**
     * Radius is fixed by the implementation; startDate and endDate are passed through untouched.
     */
    suspend fun fetchNearbyRestaurants(
        latLng: LatLng,
        includePrivateRestaurants: Boolean,
        startDate: LocalDate,
        endDate: LocalDate
    ): ApiResult<List<Restaurant>>

    suspend fun fetchDeliveryRestaurant(latLng: LatLng): ApiResult<List<Restaurant>>
    suspend fun fetchRestaurant(storeNumber: Long): ApiResult<Restaurant>
    suspend fun fetchCalendarByRestaurant(storeNumber: Long): ApiResult<List<RestaurantCalendar>>
    suspend fun fetchRestaurantCalendarForToday(storeNumber: Long): ApiResult<List<RestaurantCalendar>>
    /**
     * Keyed by the external reference string, not the numeric store number used by the fetch
     * methods.
     */
    fun isWineDinnerSupportedRestaurant(extRef: String): Boolean
    /**
     * Null means no config could be chosen for this extRef.
     */
    fun alternateUrl(extRef: String): Config?
    fun isPrivateRestaurant(storeNumber: Long): Boolean
    suspend fun updateNonOloRestaurants()
    suspend fun clearNonOloRestaurants()
    fun isReservationSupportedRestaurant(extRef: String): Boolean
}
