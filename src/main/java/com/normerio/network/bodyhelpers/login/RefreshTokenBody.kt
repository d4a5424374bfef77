package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

/**
 * Moshi generates the adapter; the FieldName annotation does not change the JSON key used by it.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenBody(
    @field:FieldName(name = "refresh_token")
    val refreshToken: String
)
