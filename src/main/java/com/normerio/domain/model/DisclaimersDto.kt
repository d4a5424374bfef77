/*
 * Holds an optional image path and a disclaimers list that defaults to empty when omitted.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class DisclaimersDto(
    @JsonName(name = "imagepath")
    val imagePath: String?,
    val disclaimers: List<DisclaimerDto>? = emptyList(),
)
