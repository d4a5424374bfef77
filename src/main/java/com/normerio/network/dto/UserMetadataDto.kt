package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

/**
 * The generated adapter uses the keys "given_name" and "family_name", the names in the
 * annotations.
 */
@JsonClass(generateAdapter = true)
data class UserMetadataDto(
    @field:JsonFieldName(name = "given_name") val givenName: String,
    @field:JsonFieldName(name = "family_name") val familyName: String
)
