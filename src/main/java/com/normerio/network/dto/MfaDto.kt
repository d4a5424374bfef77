package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import jsonannotation.JsonName

/**
 * Every field is required and non-null, and none has a default.
 */
@JsonClass(generateAdapter = true)
data class MfaDto(
    val id: String,
    @field:JsonName("authenticator_type") val authenticatorType: String,
    val active: Boolean,
    @field:JsonName("oob_channel") val oobChannel: String,
    val name: String
)
