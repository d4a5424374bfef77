/*
 * Request body pairing a required vendor id with an optional auth token.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class BasketRequestBody(
    @FieldName(name = "vendorid") val vendorId: Long,
    @FieldName(name = "authtoken") val authtoken: String?
)
