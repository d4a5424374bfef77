/*
 * Holds one option field's data. Every property defaults to null, and two properties map to
 * lowercase JSON keys.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class OptionFieldDto(
    val id: Long? = null,
    @field:FieldName(name = "isrequired")
    val isRequired: Boolean? = null,
    val label: String? = null,
    @field:FieldName(name = "maxlength")
    val maxLength: Int? = null,
)
