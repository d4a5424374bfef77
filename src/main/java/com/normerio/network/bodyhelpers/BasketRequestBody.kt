package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * vendorId is non-null with no default, so JSON without it cannot be decoded.
 */
@JsonClass(generateAdapter = true)
data class BasketRequestBody(
    @FieldName("vendorid") val vendorId: Long,
    @FieldName("authtoken") val authtoken: String?
)
