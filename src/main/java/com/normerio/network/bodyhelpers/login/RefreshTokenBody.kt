package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Moshi generates the adapter; the FieldName annotation does not change the JSON key used by it.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenBody(
    @field:FieldName("refresh_token")
    val refreshToken: String
)
