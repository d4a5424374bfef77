/*
 * Holds one choice read from JSON, with keys matching the property names. Only id is required, as
 * a non-null Long without a default; every other property is nullable and defaults to null when
 * its key is absent.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class ChoiceDto(
    @field:FieldName(name = "cost") val cost: Double? = null,
    @field:FieldName(name = "customfields") val customfields: List<CustomFieldDto>? = null,
    @field:FieldName(name = "id") val id: Long,
    @field:FieldName(name = "indent") val indent: Int? = null,
    @field:FieldName(name = "metric") val metric: Int? = null,
    @field:FieldName(name = "name") val name: String? = null,
    @field:FieldName(name = "optionid") val optionid: Long? = null,
    @field:FieldName(name = "quantity") val quantity: Int? = null,
)
