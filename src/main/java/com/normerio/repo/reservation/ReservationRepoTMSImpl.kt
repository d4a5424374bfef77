package com.normerio.repo.reservation

import com.normerio.domain.logic.getDateTimeZeroHoursAndMin
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.domain.logic.toUnitIdByExtRef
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
import com.normerio.network.retrofit.LoyaltyApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.commonreservations.transformReservation
import com.normerio.network.transform.commonreservations.transformRestaurantLocation
import com.normerio.network.transform.tms.transformAvailabilityTime
import com.normerio.network.transform.tms.transformEventDetails
import com.normerio.network.transform.tms.transformReservationTMS
import com.normerio.network.transform.tms.transformSpecialEvents
import com.normerio.network.transform.tms.transformDorveToTMS
import com.normerio.repo.BaseRepo
import java.time.LocalDateTime

/**
 * Reservation repository backed by the loyalty API client; each call goes through
 * safeLoyaltyApiCall and its payload is mapped with transformData into an ApiResult of a domain
 * model.
 */
class ReservationRepoTMSImpl(
    private val apiClientLoyalty: LoyaltyApiClient,
) : BaseRepo(), ReservationRepo {

    /**
     * Checks a reservation and maps the response with the common reservation transform rather than
     * the TMS one.
     */
    override suspend fun checkReservation(checkReservationBody: ReservationBody): ApiResult<Reservation> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.checkReservation(checkReservationBody)
        } transformData {
            transformReservation(it)
        }
    }

    override suspend fun confirmReservation(reservationBody: ReservationBody): ApiResult<Reservation> {
        return safeLoyaltyApiCall {
            // An existing party key means the reservation is modified; otherwise (or on a null response) a new one is confirmed
            reservationBody.partyKey?.let {
                apiClientLoyalty.modifyReservation(
                    conceptId = reservationBody.conceptId.toString(),
                    unitId = reservationBody.unitId.toString(),
                    reservationPartyKey = it,
                    reservationBody = reservationBody.toReservationTMS()
                )
            } ?: apiClientLoyalty.confirmReservation(
                conceptId = reservationBody.conceptId.toString(),
                unitId = reservationBody.unitId.toString(),
                reservationBody = reservationBody.toReservationTMS()
            )
        } transformData {
            // The request body is passed to the transform as well as the response, so the
            // resulting Reservation can draw on fields the caller sent.
            it.transformReservationTMS(reservationBody)
        }
    }

    override suspend fun confirmSpecialEvent(
        dorveToBodyTMS: DorveToBodyTMS,
        unitId: String,
        conceptCode: String,
        storeName: String?,
        address: String?,
        telephone: String?,
        storeId: Long?
    ): ApiResult<DorveTo> {
        // Confirms a special event reservation; the store name, address, telephone and store id
        // parameters are not used in this call.
        return safeLoyaltyApiCall {
            apiClientLoyalty.confirmSpecialEvent(
                bodyTMS = dorveToBodyTMS.copy(
                    reservationDate = dorveToBodyTMS.reservationDate.getDateTimeZeroHoursAndMin()
                ),
                unitId = unitId,
                conceptCode = conceptCode
            )
        } transformData {
            it.transformDorveToTMS()
        }
    }

    override suspend fun getEventDetails(
        conceptCode: String,
        unitId: String,
        eventId: String
    ): ApiResult<EventDetails> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.getSpecialEventDetails(
                conceptCode = conceptCode,
                unitId = unitId,
                eventId = eventId
            )
        } transformData {
            it.transformEventDetails()
        }
    }

    override suspend fun getLocations(locationCode: String): ApiResult<RestaurantLocation> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.getLocations(locationCode)
        } transformData {
            transformRestaurantLocation(it)
        }

    }

    override suspend fun getSpecialEvents(
        conceptCode: String,
        unitId: String
    ): ApiResult<List<SpecialEvent>> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.getSpecialEvents(
                conceptCode = conceptCode,
                unitId = unitId
            )
        } transformData {
            it.transformSpecialEvents()
        }
    }

    override suspend fun getTimeSlotsByRestaurant(
        extRef: String,
        currentDate: LocalDateTime,
        partySize: String
    ): ApiResult<TimeSlots> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.getTMSReservationAvailability(
                conceptId = extRef.toConceptIdByExtRef(),
                unitId = extRef.toUnitIdByExtRef(),
                partySize = partySize,
                partyTime = currentDate.toCustomDateTimeString()
            )
        } transformData {
            it.transformAvailabilityTime()
        }
    }

    override suspend fun getWaitTime(conceptId: String, unitId: String): ApiResult<String> {
        // The concept id is sent as the storeId argument; the wait time string is returned
        // unchanged.
        return safeLoyaltyApiCall {
            apiClientLoyalty.getWaitTimeTMS(
                storeId = conceptId,
                unitId = unitId
            )
        } transformData { result ->
            result
        }
    }

    override suspend fun shareReservationConfirmation(shareReservationBody: ShareReservationBody): ApiResult<Boolean> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.shareReservationConfirmation(
                shareReservationBody = shareReservationBody
            )
        } transformData {
            // The Boolean from the share call is returned as is, with no mapping.
            it
        }
    }

    override suspend fun cancelReservationConfirmation(cancelReservationBody: Reservation): ApiResult<Reservation> {
        return safeLoyaltyApiCall {
            // The concept id, unit id and party key come from the domain Reservation being
            // cancelled.
            apiClientLoyalty.cancelTMSReservation(
                conceptId = cancelReservationBody.conceptId,
                unitId = cancelReservationBody.unitId,
                reservationPartyKey = cancelReservationBody.partyKey
            )
        } transformData {
            // The cancel response body is ignored; success yields an empty Reservation, so callers
            // cannot read the cancelled booking's details from this result.
            Reservation()
        }
    }
}
