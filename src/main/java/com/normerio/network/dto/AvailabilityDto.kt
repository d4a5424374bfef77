/*
 * Holds one availability entry read from JSON; every field is nullable and defaults to null, and
 * "enddate" and "startdate" map to camel-case properties.
 */
package com.normerio.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as SerializedFieldName

@JsonClass(generateAdapter = true)
@Keep
data class AvailabilityDto(
	val always: Boolean? = null,
	val description: String? = null,
	@field:SerializedFieldName(name = "enddate") val endDate: String? = null,
	val now: Boolean? = null,
	@field:SerializedFieldName(name = "startdate") val startDate: String? = null
)
