/*
 * Holds one decoded reservation response; its generated Moshi adapter maps each same-named JSON
 * key to a property, and the nullable types mark the keys that may be absent or null.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DorveToDto(
    val errors: List<String>?,
    val externalLocationId: String,
    val externalSystemId: String,
    val locationCode: String,
    val manageReservationUrl: String?,
    val message: String,
    val metadata: Metadata,
    val partySize: Int,
    val requestId: String?,
    val reservationDate: String,
    val reservationId: String,
    val specialRequest: String,
    val status: String
)
