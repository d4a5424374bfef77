/*
 * Declares the table-reservation calls: finding open time slots, locking one, confirming, changing
 * or cancelling a reservation and reloading its details. Every call except getReservationDetails
 * names the location by conceptCode and unitId, and each result comes back as an ApiResult.
 */
package com.normerio.services

import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.normerio.network.retrofit.ApiResult
import java.time.LocalDateTime

interface OpenTableService {
    /**
     * Party size is passed as a String, and the search starts from a local date and time with no
     * zone.
     */
    suspend fun getTMSReservationAvailability(
        conceptCode: String,
        unitId: String,
        partySize: String,
        startDateTime: LocalDateTime
    ): ApiResult<AvailableTimesSlots>

    suspend fun getLockAvailability(
        conceptCode: String,
        unitId: String,
        lockTMSBody: LockTMSBody
    ): ApiResult<LockAvailability>

    suspend fun confirmReservation(
        conceptCode: String,
        unitId: String,
        reservationTMSBody: ReservationTMSBody
    ): ApiResult<Reservation>

    suspend fun modifyReservation(
        conceptCode: String,
        unitId: String,
        reservationBody: ReservationTMSBody
    ): ApiResult<Reservation>

    suspend fun cancelReservation(
        conceptCode: String,
        unitId: String,
        reservationId: String
    ): ApiResult<Boolean>

    suspend fun getReservationDetails(reservation: Reservation): ApiResult<Reservation>
}
