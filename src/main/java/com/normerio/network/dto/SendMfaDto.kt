/*
 * Carries three required, non-null strings, challengeType, oobCode and bindingMethod, and the
 * field annotations give each a snake_case name.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class SendMfaDto(
    @field:Json(name = "challenge_type")
    val challengeType: String,

    @field:Json(name = "oob_code")
    val oobCode: String,

    @field:Json(name = "binding_method")
    val bindingMethod: String,
)
