/*
 * Holds two optional flags read from the keys isposvalidated and issyndicated, each null when its
 * key is absent.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class ContextualpricingDto(
    @field:FieldName(name = "isposvalidated") val isposvalidated: Boolean? = null,
    @field:FieldName(name = "issyndicated") val issyndicated: Boolean? = null,
)
