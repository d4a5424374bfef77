package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import serialization.JsonFieldName

/**
 * The JSON names read and written by the adapter are the property names, not the JsonFieldName
 * values.
 */
@JsonClass(generateAdapter = true)
data class LoginDto(
    @field:JsonFieldName("access_token")
    val accessToken: String,
    @field:JsonFieldName("refresh_token")
    val refreshToken: String? = null,
    @field:JsonFieldName("id_token")
    val idToken: String,
    val scope: String,
    @field:JsonFieldName("expires_in")
    val expiresIn: Int,
    @field:JsonFieldName("token_type")
    val tokenType: String
)
