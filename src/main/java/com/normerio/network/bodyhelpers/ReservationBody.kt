/*
 * Request body for a reservation, mapped to JSON by a Moshi adapter; receivePromotions defaults to
 * false and partyKey to null when omitted.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReservationBody(
    val conceptId: Int,
    val unitId: Int,
    val locationCode: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val partySize: Int,
    val email: String,
    val receivePromotions: Boolean = false,
    val reservationDate: String,
    val specialOccasion: String,
    val partyKey: String? = null,
    val source: String,
)
