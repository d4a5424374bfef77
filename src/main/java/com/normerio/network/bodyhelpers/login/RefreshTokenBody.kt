package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

/**
 * Moshi generates the adapter; it reads and writes the FieldName key, "refresh_token".
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenBody(
    @field:FieldName(name = "refresh_token")
    val refreshToken: String
)
