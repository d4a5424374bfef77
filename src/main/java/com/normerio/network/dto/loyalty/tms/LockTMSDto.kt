/*
 * Moshi model for a lock response, with eight non-null fields all required when decoding,
 * generated adapter enabled.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockTMSDto(
    val expiresAt: String,
    val reservationToken: String,
    val storeCode: String,
    val externalSystemId: String,
    val externalLocationId: String,
    val errors: List<String>,
    val requestId: String,
    val status: String
)
