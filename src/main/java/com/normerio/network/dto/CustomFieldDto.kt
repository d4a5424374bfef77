/*
 * Holds one custom field as six nullable properties, each defaulting to null, with a JSON key name
 * set on each field that matches the property name.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class CustomFieldDto(
  @field:FieldName(name = "id") val id: Long? = null,
  @field:FieldName(name = "isrequired") val isrequired: Boolean? = null,
  @field:FieldName(name = "label") val label: String? = null,
  @field:FieldName(name = "scope") val scope: String? = null,
  @field:FieldName(name = "validationregex") val validationregex: String? = null,
  @field:FieldName(name = "value") val value: String? = null
)
