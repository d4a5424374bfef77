package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * Serialized names are snake_case here, while the generated adapter reads and writes the camelCase
 * property names.
 */
@JsonClass(generateAdapter = true)
public data class SendMfaDto(
    @field:c_2(name = "challenge_type")
    val challengeType: String,

    @field:c_2(name = "oob_code")
    val oobCode: String,

    @field:c_2(name = "binding_method")
    val bindingMethod: String,
)
