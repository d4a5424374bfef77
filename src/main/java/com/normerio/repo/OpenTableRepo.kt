/*
 * Wraps the loyalty API's table-reservation endpoints so callers receive ApiResult values holding
 * domain models rather than network DTOs. The endpoints cover slot availability, slot locking,
 * confirming, modifying, cancelling and fetching details. Each method runs its client call inside
 * safeLoyaltyApiCall, inherited from BaseRepo. All but cancelReservation then pass the result
 * through transformData with a lambda that converts the DTO using an OpenTable transform. The only
 * state is the injected client, so the methods share nothing between calls.
 */
package com.normerio.repo

import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.normerio.network.dto.loyalty.tms.AvailableTimeSlotsDto
import com.normerio.network.dto.loyalty.tms.LockTMSDto
import com.normerio.network.dto.loyalty.tms.ReservationDetailsDto
import com.normerio.network.dto.loyalty.tms.ReservationTMSDto
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.LoyaltyApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.opentable.transformAvailableTimeSlot
import com.normerio.network.transform.opentable.transformConfirmReservation
import com.normerio.network.transform.opentable.transformLockAvailability
import com.normerio.network.transform.opentable.transformReservationDetails

import java.time.LocalDateTime

class OpenTableRepo(
    private val apiClientLoyalty: LoyaltyApiClient,
) : BaseRepo() {
    /**
     * The start time is converted with toCustomDateTimeString before sending, so the API receives
     * the string that helper produces rather than the LocalDateTime itself; partySize is already a
     * String and is forwarded unchanged.
     */
    suspend fun getTMSReservationAvailability(
        conceptCode: String,
        unitId: String,
        partySize: String,
        startDateTime: LocalDateTime,
    ): ApiResult<AvailableTimesSlots> {
        return safeLoyaltyApiCall<AvailableTimeSlotsDto> {
                apiClientLoyalty.getTMSReservationAvailability(
                    conceptCode = conceptCode,
                    unitId = unitId,
                    partySize = partySize,
                    startDateTime = startDateTime.toCustomDateTimeString(),
                )
            }.transformData { availableTimeSlot ->
            availableTimeSlot.transformAvailableTimeSlot()
        }
    }

    suspend fun getLockAvailability(
        conceptCode: String,
        unitId: String,
        lockTMSBody: LockTMSBody,
    ): ApiResult<LockAvailability> {
        // The explicit LockTMSDto type argument fixes what the call yields, so the transformData
        // lambda knows it receives a LockTMSDto to turn into LockAvailability.
        return safeLoyaltyApiCall<LockTMSDto> {
                apiClientLoyalty.getLockAvailability(
                    conceptCode = conceptCode,
                    unitId = unitId,
                    reservationLockTMSBody = lockTMSBody,
                )
            }.transformData { lockAvailability ->
            lockAvailability.transformLockAvailability()
        }
    }

    suspend fun confirmReservation(
        conceptCode: String,
        unitId: String,
        reservationTMSBody: ReservationTMSBody,
    ): ApiResult<Reservation> {
        // The request body is handed to transformConfirmReservation as well as the response DTO,
        // so the resulting Reservation can draw on both what was sent and what came back.
        return safeLoyaltyApiCall<ReservationTMSDto> {
                apiClientLoyalty.confirmReservation(
                    conceptCode = conceptCode,
                    unitId = unitId,
                    checkReservationBody = reservationTMSBody,
                )
            }.transformData { lockConfirmation ->
            lockConfirmation.transformConfirmReservation(reservationTMSBody)
        }
    }

    suspend fun modifyReservation(
        conceptCode: String,
        unitId: String,
        reservationBody: ReservationTMSBody,
    ): ApiResult<Reservation> {
        // This uses the same response DTO and transform as confirmReservation, so a modified
        // reservation is built the same way as a newly confirmed one.
        return safeLoyaltyApiCall<ReservationTMSDto> {
                apiClientLoyalty.modifyReservation(
                    conceptCode = conceptCode,
                    unitId = unitId,
                    // A missing reservation id is sent as an empty string
                    reservationId = reservationBody.reservationId ?: "",
                    reservationBody = reservationBody,
                )
            }.transformData { lockConfirmation ->
            lockConfirmation.transformConfirmReservation(reservationBody)
        }
    }

    suspend fun cancelReservation(
        conceptCode: String,
        unitId: String,
        reservationId: String,
    ): ApiResult<Boolean> {
        // No type argument or transform step appears here; the client call's result is returned as
        // the ApiResult<Boolean> itself.
        return safeLoyaltyApiCall {
            apiClientLoyalty.cancelTMSReservation(
                conceptCode = conceptCode,
                unitId = unitId,
                reservationId = reservationId,
            )
        }
    }

    suspend fun getReservationDetails(reservation: Reservation): ApiResult<Reservation> {
        // The lookup key is taken from the existing Reservation: conceptId becomes the concept
        // code and partyKey is sent as the confirmation number.
        return safeLoyaltyApiCall<ReservationDetailsDto> {
                apiClientLoyalty.getReservationDetails(
                    conceptCode = reservation.conceptId,
                    unitId = reservation.unitId,
                    reservationConfirmationNumber = reservation.partyKey,
                )
            }.transformData { reservationDetails ->
            reservationDetails.transformReservationDetails(reservation)
        }
    }
}
