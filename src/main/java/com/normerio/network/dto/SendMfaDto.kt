package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import mb.c_2

/**
 * Serialized names are snake_case here, while the generated adapter reads and writes the camelCase
 * property names.
 */
@JsonClass(generateAdapter = true)
public data class SendMfaDto(
    @field:c_2("challenge_type")
    val challengeType: String,

    @field:c_2("oob_code")
    val oobCode: String,

    @field:c_2("binding_method")
    val bindingMethod: String,
)
