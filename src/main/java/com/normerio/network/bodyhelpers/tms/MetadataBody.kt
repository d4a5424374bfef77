/*
 * Holds a required external system id plus a nullable flag and token.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataBody(
    val externalSystemId: String,
    val skipPreTimeSlotLock: Boolean? = null,
    val reservationToken: String?,
)
