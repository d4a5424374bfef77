/*
 * Declares the Retrofit endpoints for loyalty, reservations and special events, split across three
 * path families: loyalty, connectedcustomer and digital/tms/api/{conceptCode}/{unitId}. Every call
 * suspends and returns the raw Response, so callers check the status themselves. Paths with a
 * leading slash resolve from the host root, while the others append to the base URL's path, so the
 * two forms reach different URLs whenever the base URL has a path. Retrofit fills path and query
 * values by annotation name, but callers still pass arguments in declared order.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.network.bodyhelpers.DineRewardCustomerRegistrationBody
import com.normerio.network.bodyhelpers.VisitClaimRequestBody
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.bodyhelpers.reservation.ShareReservationBody
import com.normerio.network.bodyhelpers.reservation.DorveToBody
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.normerio.network.dto.loyalty.ClaimVisitDto
import com.normerio.network.dto.loyalty.LoyaltyHistoryDto
import com.normerio.network.dto.loyalty.RestaurantLocationDto
import com.normerio.network.dto.loyalty.reservation.ReservationDto
import com.normerio.network.dto.loyalty.reservation.TimeSlotsDto
import com.normerio.network.dto.loyalty.tms.AvailableTimeSlotsDto
import com.normerio.network.dto.loyalty.tms.LockTMSDto
import com.normerio.network.dto.loyalty.tms.ReservationDetailsDto
import com.normerio.network.dto.loyalty.tms.ReservationTMSDto
import com.normerio.network.dto.loyalty.tms.dorveto.EventDetailsDto
import com.normerio.network.dto.loyalty.tms.dorveto.SpecialEventDto
import com.normerio.network.dto.loyalty.tms.dorveto.DorveToDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyApiClient {

    /**
     * The email is substituted into the path and sent URL-encoded; source travels as a query
     * parameter.
     */
    @GET("/loyalty/transactions/{email}/history")
    suspend fun getLoyaltyHistory(
        @Path("email") email: String,
        @Query("source") source: String,
    ): Response<LoyaltyHistoryDto>

    @POST("/loyalty/register")
    suspend fun registerBrareZaCustomer(
        @Body body: DineRewardCustomerRegistrationBody,
        @Query("source") source: String,
    ): Response<String>

    /**
     * Deactivates by printed card number and reports the outcome as a Boolean body.
     */
    @DELETE("/loyalty/users/{printedCardNumber}/deactivate")
    suspend fun deleteUser(
        @Path("printedCardNumber") printedCardNumber: String
    ): Response<Boolean>

    /**
     * No leading slash, unlike the calls above, so this one resolves under the base URL's path.
     */
    @POST("loyalty/v2/orders/claim")
    suspend fun claimVisit(@Body claimVisitRequestBody: VisitClaimRequestBody): Response<ClaimVisitDto>

    /**
     * A PUT with a ReservationBody fetches time slots; the same body type is then POSTed by
     * confirmReservation below.
     */
    @PUT("connectedcustomer/api/reservations/time-slots")
    suspend fun checkReservation(@Body reservationBody: ReservationBody): Response<ReservationDto>

    /**
     * Overloaded: a second confirmReservation with path values and a ReservationTMSBody targets
     * the TMS family instead.
     */
    @POST("connectedcustomer/api/reservations")
    suspend fun confirmReservation(@Body checkReservationBody: ReservationBody): Response<ReservationDto>

    @GET("connectedcustomer/api/reservations/wait-time/concept/{conceptId}/unit/{unitId}")
    suspend fun getWaitTime(
        @Path("conceptId") conceptId: String,
        @Path("unitId") unitId: String
    ): Response<String>

    /**
     * Cancellation is a PATCH carrying the domain Reservation itself rather than a body helper.
     */
    @PATCH("connectedcustomer/api/reservations")
    suspend fun cancelReservationConfirmation(@Body cancelReservationBody: Reservation): Response<ReservationDto>

    @POST("connectedcustomer/api/reservations/email/type/ShareConfirmation")
    suspend fun shareReservationConfirmation(@Body shareReservationConfirmationBody: ShareReservationBody): Response<Boolean>

    /**
     * The unit_id path segment is bound to the extRef argument; booking date and party size go as
     * query strings.
     */
    @GET("connectedcustomer/api/reservations/{unit_id}/available-time")
    suspend fun getTimeSlotsByRestaurant(
        @Path("unit_id") extRef: String,
        @Query("bookingDate") currentDate: String,
        @Query("partySize") partySize: String
    ): Response<TimeSlotsDto>

    @GET("connectedcustomer/locations/{locationCode}")
    suspend fun getLocations(@Path("locationCode") locationCode: String): Response<RestaurantLocationDto>

    /**
     * Takes no arguments and returns domain SpecialEvent objects directly, not DTOs.
     */
    @GET("connectedcustomer/api/special-event/events")
    suspend fun getAllSpecialEventsCustomers(): Response<List<SpecialEvent>>

    @GET("connectedcustomer/api/special-event/v2/location/{locationCode}/event/{eventId}")
    suspend fun getEventDetailsCustomers(
        @Path("locationCode") locationCode: String,
        @Path("eventId") eventId: String
    ): Response<EventDetailsDto>

    /**
     * The body comes first in the parameter list, before the sessionId path value.
     */
    @POST("connectedcustomer/api/special-event/v2/special-reservation/{sessionId}")
    suspend fun confirmDorveToCustomers(
        @Body dorveToBody: DorveToBody,
        @Path("sessionId") sessionId: String
    ): Response<String>

    /**
     * Same wait-time lookup as getWaitTime but under the TMS path, with the conceptCode segment
     * bound to the conceptId argument.
     */
    @GET("digital/tms/api/{conceptCode}/{unitId}/reservations/wait-time")
    suspend fun getWaitTimeTMS(
        @Path("conceptCode") conceptId: String,
        @Path("unitId") unitId: String
    ): Response<String>

    /**
     * Party size and start date-time are passed as strings in the query, not as typed values.
     */
    @GET("digital/tms/api/{conceptCode}/{unitId}/reservations/availability")
    suspend fun getTMSReservationAvailability(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Query("partySize") partySize: String,
        @Query("startDateTime") startDateTime: String,
    ): Response<AvailableTimeSlotsDto>

    @POST("digital/tms/api/{conceptCode}/{unitId}/reservations/lock-availability")
    suspend fun getLockAvailability(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Body reservationLockTMSBody: LockTMSBody
    ): Response<LockTMSDto>

    @POST("digital/tms/api/{conceptCode}/{unitId}/reservations")
    suspend fun confirmReservation(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Body checkReservationBody: ReservationTMSBody
    ): Response<ReservationTMSDto>

    /**
     * Cancel, modify and fetch-details share the reservations/{id} path and differ only by HTTP
     * method: DELETE, PUT and GET.
     */
    @DELETE("digital/tms/api/{conceptCode}/{unitId}/reservations/{reservationId}")
    suspend fun cancelTMSReservation(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Path("reservationId") reservationId: String,
    ): Response<Boolean>

    @PUT("digital/tms/api/{conceptCode}/{unitId}/reservations/{reservationId}")
    suspend fun modifyReservation(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Path("reservationId") reservationId: String,
        @Body reservationBody: ReservationTMSBody
    ): Response<ReservationTMSDto>

    @GET("digital/tms/api/{conceptCode}/{unitId}/reservations/events")
    suspend fun getSpecialEvents(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String
    ): Response<List<SpecialEventDto>>

    @GET("digital/tms/api/{conceptCode}/{unitId}/reservations/events/{eventId}")
    suspend fun getSpecialEventDetails(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Path("eventId") eventId: String
    ): Response<EventDetailsDto>

    /**
     * Posts to the same URL as the TMS confirmReservation but with a DorveToBodyTMS and a
     * DorveToDto result; the parameters put unitId before conceptCode, the reverse of their order
     * in the URL.
     */
    @POST("digital/tms/api/{conceptCode}/{unitId}/reservations")
    suspend fun confirmSpecialEvent(
        @Body dorveToBodyTMS: DorveToBodyTMS,
        @Path("unitId") unitId: String,
        @Path("conceptCode") conceptCode: String
    ): Response<DorveToDto>

    /**
     * The partyKey path segment is filled from reservationConfirmationNumber.
     */
    @GET("digital/tms/api/{conceptCode}/{unitId}/reservations/{partyKey}")
    suspend fun getReservationDetails(
        @Path("conceptCode") conceptCode: String,
        @Path("unitId") unitId: String,
        @Path("partyKey") reservationConfirmationNumber: String,
    ): Response<ReservationDetailsDto>

}
