package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import jsonannotation.FieldName

/**
 * Every field defaults to null, so a missing key and an explicit null give the same value, though
 * the adapter tracks them separately.
 */
@JsonClass(generateAdapter = true)
data class CustomFieldDto(
  @field:FieldName("id") val id: Long? = null,
  @field:FieldName("isrequired") val isrequired: Boolean? = null,
  @field:FieldName("label") val label: String? = null,
  @field:FieldName("scope") val scope: String? = null,
  @field:FieldName("validationregex") val validationregex: String? = null,
  @field:FieldName("value") val value: String? = null
)
