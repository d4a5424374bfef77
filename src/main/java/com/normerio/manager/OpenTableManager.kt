/*
 * Declares the booking contract. Read-only StateFlows publish the lock, the available time slots,
 * the staged reservation and the modify state, while suspend calls wrap each backend outcome in
 * ApiResult.
 */
package com.normerio.manager

import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.retrofit.ApiResult
import java.time.LocalDateTime
import kotlinx.coroutines.flow.StateFlow

interface OpenTableManager {
    val lockAvailability: StateFlow<LockAvailability?>
    val availableTimesSlots: StateFlow<AvailableTimesSlots?>
    val stagingReservation: StateFlow<Reservation>
    val isModifyFlow: StateFlow<Boolean?>

    suspend fun startReservationFlow(
        restaurant: CompactRestaurant,
        source: String
    )


    suspend fun getLockAvailability(): ApiResult<LockAvailability>

    suspend fun confirmReservation(
        userDetails: UserProfileDetails,
        skipAvailability: Boolean
    ): ApiResult<Reservation>

    suspend fun updateDataVisitInfo(
        date: LocalDateTime,
        partySize: String,
        preferTime: String
    ): ApiResult<AvailableTimesSlots>

    suspend fun getReservationDetails(reservation: Reservation): ApiResult<Reservation>

    /**
     * modifyReservation and cancelReservation take no reservation, so what they act on must come
     * from state the implementation holds.
     */
    suspend fun modifyReservation(): ApiResult<Reservation>

    /**
     * editReservation and updateReservation are plain, non-suspending setters that take a whole
     * Reservation.
     */
    fun editReservation(newValue: Reservation)
    fun updateReservation(newValue: Reservation)
    fun updateModifyState(isModify: Boolean)

    suspend fun cancelReservation(): ApiResult<Boolean>
}
