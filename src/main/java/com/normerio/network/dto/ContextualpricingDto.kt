package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import mb.FieldName

/**
 * Both flags are nullable with null defaults, so absent keys keep null rather than false.
 */
@JsonClass(generateAdapter = true)
data class ContextualpricingDto(
    @field:FieldName("isposvalidated") val isposvalidated: Boolean? = null,
    @field:FieldName("issyndicated") val issyndicated: Boolean? = null,
)
