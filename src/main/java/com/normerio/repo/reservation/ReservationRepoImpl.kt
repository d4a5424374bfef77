/*
 * Gives the app its reservation, special-event, location, time-slot and wait-time data by sending
 * each request through the loyalty API client. Every method wraps a single client call in
 * safeLoyaltyApiCall, which comes from BaseRepo. It then maps the ApiResult with transformData
 * into a domain model. The injected client is the only shared state, so the methods do not depend
 * on each other and can be called in any order.
 */
package com.normerio.repo.reservation

import com.normerio.domain.logic.toYearMonthDayString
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
import com.normerio.network.transform.commonreservations.transformTimeSlots
import com.normerio.network.transform.tms.transformEventDetails
import com.normerio.network.transform.tms.transformSpecialEvent
import com.normerio.repo.BaseRepo
import java.time.LocalDateTime

/**
 * The class holds no cache or mutable fields, so each call reaches the network again.
 */
class ReservationRepoImpl(private val apiClientLoyalty: LoyaltyApiClient) : BaseRepo(), ReservationRepo {
    override suspend fun cancelReservationConfirmation(cancelReservationBody: Reservation): ApiResult<Reservation> {
        // The domain Reservation itself is sent as the request body, unlike check and confirm,
        // which take a ReservationBody.
        return safeLoyaltyApiCall {
            apiClientLoyalty.cancelReservationConfirmation(
                cancelReservationBody,
            )
        }.transformData(::transformReservation)
    }

    override suspend fun checkReservation(checkReservationBody: ReservationBody): ApiResult<Reservation> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.checkReservation(
                checkReservationBody,
            )
        }.transformData(::transformReservation)
    }

    override suspend fun confirmReservation(reservationBody: ReservationBody): ApiResult<Reservation> {
        return safeLoyaltyApiCall { apiClientLoyalty.confirmReservation(reservationBody) }
            .transformData(::transformReservation)
    }

    /**
     * On success this returns an empty DorveTo and never the server's data, so callers
     * can only rely on the success or error state of the result.
     */
    override suspend fun confirmSpecialEvent(dorveToBodyTMS: DorveToBodyTMS,
                                             unitId: String,
                                             conceptCode: String,
                                             storeName: String?,
                                             address: String?,
                                             telephone: String?,
                                             storeId: Long?): ApiResult<DorveTo> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.confirmDorveToCustomers(
                    dorveToBodyTMS.toDorveToBody(
                            unitId,
                            conceptCode,
                            storeName,
                            address,
                            telephone,
                            storeId,
                    ),
                    dorveToBodyTMS.metadata.eventSessionId.toString()
            )
        }
                .transformData { DorveTo() } // response content is not used
    }

    override suspend fun getEventDetails(conceptCode: String,
                                         unitId: String,
                                         eventId: String): ApiResult<EventDetails> {
        return safeLoyaltyApiCall {
            // The store key joins the concept code and unit id with an underscore, so concept
            // "ABC" and unit "12" become "ABC_12".
            apiClientLoyalty.getEventDetailsCustomers(
                "${conceptCode}_$unitId",
                eventId
            )
        }.transformData(::transformEventDetails)
    }

    override suspend fun getLocations(locationCode: String): ApiResult<RestaurantLocation> {
        return safeLoyaltyApiCall { apiClientLoyalty.getLocations(locationCode) }
            .transformData(::transformRestaurantLocation)
    }

    override suspend fun getSpecialEvents(conceptCode: String, unitId: String): ApiResult<List<SpecialEvent>> {
        // conceptCode and unitId are not sent to the client, so the list holds every special event
        // the endpoint returns, mapped by transformSpecialEvent without filtering by store.
        return safeLoyaltyApiCall { apiClientLoyalty.getAllSpecialEventsCustomers() }.transformData(
            List<SpecialEvent>::transformSpecialEvent,
        )
    }

    override suspend fun getTimeSlotsByRestaurant(extRef: String, currentDate: LocalDateTime, partySize: String): ApiResult<TimeSlots> {
        // toYearMonthDayString keeps only the calendar date of currentDate, so two times on the
        // same day ask for the same slots. partySize is sent as the given string.
        return safeLoyaltyApiCall { apiClientLoyalty.getTimeSlotsByRestaurant(extRef, currentDate.toYearMonthDayString(), partySize) }.transformData(::transformTimeSlots)
    }

    override suspend fun getWaitTime(conceptId: String, unitId: String): ApiResult<String> {
        // The identity transform keeps the response string as it is, while still passing on the
        // success or error state from safeLoyaltyApiCall.
        return safeLoyaltyApiCall { apiClientLoyalty.getWaitTime(conceptId, unitId) }.transformData { it }
    }

    override suspend fun shareReservationConfirmation(shareReservationBody: ShareReservationBody): ApiResult<Boolean> {
        // As with getWaitTime, the Boolean in the response is returned unchanged inside the
        // result.
        return safeLoyaltyApiCall { apiClientLoyalty.shareReservationConfirmation(shareReservationBody) }.transformData { it }
    }
}
