/*
 * Holds an MFA record whose five properties are all required and have no defaults, so the JSON
 * must supply each one.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class MfaDto(
    val id: String,
    @field:JsonName(name = "authenticator_type") val authenticatorType: String,
    val active: Boolean,
    @field:JsonName(name = "oob_channel") val oobChannel: String,
    val name: String
)
