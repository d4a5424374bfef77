package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import mb.FieldName

/**
 * A generated adapter is requested, so reading JSON without an "id" key or with a null "id" fails,
 * since id has no default.
 */
@JsonClass(generateAdapter = true)
data class ChoiceDto(
    @field:FieldName("cost") val cost: Double? = null,
    @field:FieldName("customfields") val customfields: List<CustomFieldDto>? = null,
    @field:FieldName("id") val id: Long,
    @field:FieldName("indent") val indent: Int? = null,
    @field:FieldName("metric") val metric: Int? = null,
    @field:FieldName("name") val name: String? = null,
    @field:FieldName("optionid") val optionid: Long? = null,
    @field:FieldName("quantity") val quantity: Int? = null,
)
