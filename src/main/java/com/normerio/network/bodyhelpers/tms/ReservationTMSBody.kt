/*
 * Holds a reservation request as a Moshi-serializable value with fifteen properties, of which only
 * reservationId (default null) and specialRequest (default empty string) may be left out.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the generated ReservationTMSBodyJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ReservationTMSBody(
    val reservationId: String? = null,
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val occasion: String,
    val partySize: Int,
    val marketingOptIn: Boolean,
    val reservationDate: String,
    val specialRequest: String = "",
    val reservationArea: String,
    val timeSlot: String,
    val source: String,
    val callAhead: Boolean,
    val metadata: MetadataBody
)
