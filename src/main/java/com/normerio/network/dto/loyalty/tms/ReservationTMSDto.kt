package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

/**
 * Moshi-serialized reservation data; a missing non-null property fails parsing, while errors and
 * requestId may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class ReservationTMSDto(
    val reservationDate: String,
    val partySize: Int,
    val locationCode: String,
    val externalLocationId: String,
    val externalSystemId: String,
    val reservationId: String,
    val message: String,
    val specialRequest: String,
    val manageReservationUrl: String,
    val metadata: Metadata,
    val status: String,
    val errors: List<String>?,
    val requestId: String?
)
