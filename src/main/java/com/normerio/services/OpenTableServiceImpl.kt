/*
 * Implements OpenTableService by handing each call, with its arguments unchanged, to OpenTableRepo
 * and returning the repository's ApiResult as is. It keeps no state and adds no caching, retries
 * or mapping, so behaviour is decided by the repository and by any code added here around the
 * delegation.
 */
package com.normerio.services

import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.OpenTableRepo
import java.time.LocalDateTime

class OpenTableServiceImpl(private val openTableRepo: OpenTableRepo) : OpenTableService {
    override suspend fun getTMSReservationAvailability(
        conceptCode: String,
        unitId: String,
        partySize: String,
        startDateTime: LocalDateTime
    ): ApiResult<AvailableTimesSlots> =
        openTableRepo.getTMSReservationAvailability(conceptCode, unitId, partySize, startDateTime)

    override suspend fun getLockAvailability(
        conceptCode: String,
        unitId: String,
        lockTMSBody: LockTMSBody
    ): ApiResult<LockAvailability> = openTableRepo.getLockAvailability(conceptCode, unitId, lockTMSBody)

    override suspend fun confirmReservation(
        conceptCode: String,
        unitId: String,
        reservationTMSBody: ReservationTMSBody
    ): ApiResult<Reservation> = openTableRepo.confirmReservation(conceptCode, unitId, reservationTMSBody)

    override suspend fun modifyReservation(
        conceptCode: String,
        unitId: String,
        reservationBody: ReservationTMSBody
    ): ApiResult<Reservation> = openTableRepo.modifyReservation(conceptCode, unitId, reservationBody)

    /**
     * Cancellation answers with a Boolean inside the ApiResult instead of a Reservation.
     */
    override suspend fun cancelReservation(
        conceptCode: String,
        unitId: String,
        reservationId: String
    ): ApiResult<Boolean> = openTableRepo.cancelReservation(conceptCode, unitId, reservationId)

    /**
     * Takes a whole Reservation rather than conceptCode and unitId, so the repository takes
     * whatever it needs from that object.
     */
    override suspend fun getReservationDetails(
        reservation: Reservation
    ): ApiResult<Reservation> = openTableRepo.getReservationDetails(reservation)
}
