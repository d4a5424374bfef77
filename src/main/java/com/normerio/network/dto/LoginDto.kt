package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

/**
 * The JSON names read and written by the adapter are the JsonFieldName values, the property name
 * where none is given.
 */
@JsonClass(generateAdapter = true)
data class LoginDto(
    @field:JsonFieldName(name = "access_token")
    val accessToken: String,
    @field:JsonFieldName(name = "refresh_token")
    val refreshToken: String? = null,
    @field:JsonFieldName(name = "id_token")
    val idToken: String,
    val scope: String,
    @field:JsonFieldName(name = "expires_in")
    val expiresIn: Int,
    @field:JsonFieldName(name = "token_type")
    val tokenType: String
)
