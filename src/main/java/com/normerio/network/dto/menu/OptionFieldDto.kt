package com.normerio.network.dto.menu

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Every property is nullable with a null default, so an empty JSON object still yields an
 * instance.
 */
@JsonClass(generateAdapter = true)
data class OptionFieldDto(
    val id: Long? = null,
    @field:FieldName("isrequired")
    val isRequired: Boolean? = null,
    val label: String? = null,
    @field:FieldName("maxlength")
    val maxLength: Int? = null,
)
