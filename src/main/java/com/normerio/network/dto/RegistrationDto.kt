/*
 * Holds an optional correlation id, which falls back to its declared default when the key is
 * absent from JSON.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationDto(
  val correlationId: String? = ""
)
