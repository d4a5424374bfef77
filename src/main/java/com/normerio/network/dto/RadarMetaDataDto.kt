/*
 * Holds the car and customer strings, both required when decoding from JSON.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarMetaDataDto(
  val car: String,
  val customer: String
)
