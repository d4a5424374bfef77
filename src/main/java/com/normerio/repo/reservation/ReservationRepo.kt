/*
 * Declares the reservation and special-event data calls: wait times, time slots, confirming,
 * checking, cancelling and sharing reservations, location lookup, and special-event listing,
 * details and confirmation. Every call suspends and wraps its outcome in ApiResult rather than
 * returning a bare value, so callers must handle both the success and failure branches of that
 * type.
 */
package com.normerio.repo.reservation

import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.bodyhelpers.reservation.ShareReservationBody
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.network.retrofit.ApiResult
import java.time.LocalDateTime

interface ReservationRepo {
    suspend fun getWaitTime(conceptId: String, unitId: String): ApiResult<String>
    /**
     * The party size is passed as a String, not a number, and the search date is a LocalDateTime,
     * so it carries a time of day.
     */
    suspend fun getTimeSlotsByRestaurant(
        extRef: String,
        currentDate: LocalDateTime,
        partySize: String
    ): ApiResult<TimeSlots>

    suspend fun confirmReservation(
        reservationBody: ReservationBody
    ): ApiResult<Reservation>

    suspend fun checkReservation(
        checkReservationBody: ReservationBody
    ): ApiResult<Reservation>

    suspend fun getLocations(
        locationCode: String
    ): ApiResult<RestaurantLocation>

    suspend fun getSpecialEvents(
        conceptCode: String,
        unitId: String
    ): ApiResult<List<SpecialEvent>>

    suspend fun getEventDetails(
        conceptCode: String,
        unitId: String,
        eventId: String
    ): ApiResult<EventDetails>

    /**
     * Only the TMS body, unit id and concept code are required; the store name, address, telephone
     * and store id default to null, so callers may leave them out.
     */
    suspend fun confirmSpecialEvent(
        dorveToBodyTMS: DorveToBodyTMS,
        unitId: String,
        conceptCode: String,
        storeName: String? = null,
        address: String? = null,
        telephone: String? = null,
        storeId: Long? = null,
    ): ApiResult<DorveTo>

    suspend fun cancelReservationConfirmation(
        cancelReservationBody: Reservation
    ): ApiResult<Reservation>

    suspend fun shareReservationConfirmation(
        shareReservationBody: ShareReservationBody
    ): ApiResult<Boolean>
}
