/*
 * Declares the contract for special-event reservation state. Read-only StateFlows expose the
 * available events, the selected restaurant, lock availability, the staged DorveTo and an
 * external-system flag. Suspend calls return their outcome as ApiResult values. Plain setters push
 * new values into those flows.
 */
package com.normerio.manager

import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.StateFlow

interface DorveToManager {
    /**
     * skipAvailability defaults to true, so a caller must pass false explicitly to turn it off.
     */
    suspend fun confirmDorveTo(
        userDetails: UserProfileDetails,
        skipAvailability: Boolean = true
    ): ApiResult<DorveTo>
    val availableEvents: StateFlow<List<SpecialEvent>?>
    val compactRestaurant: StateFlow<CompactRestaurant?>
    val lockAvailability: StateFlow<LockAvailability?>
    suspend fun getSpecialEvents(): ApiResult<List<SpecialEvent>>
    val stagingDorveTo: StateFlow<DorveTo>
    suspend fun getEventDetails(eventId: String): ApiResult<EventDetails>
    suspend fun getLockAvailability(): ApiResult<LockAvailability>
    val isExternalSystemOpenTable: StateFlow<Boolean>
    fun setCompactRestaurantInfo(compactRestaurant: CompactRestaurant)
    fun updateExternalSystem(isExternalSystemOpenTable: Boolean)
    fun updateLockAvailability(newValue: LockAvailability?)
    fun updateDorveTo(newValue: DorveTo)
}
