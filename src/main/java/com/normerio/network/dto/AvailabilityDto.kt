package com.normerio.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import serialization.SerializedFieldName

/**
 * Every field defaults to null, so an empty object yields an instance with all fields null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AvailabilityDto(
	val always: Boolean? = null,
	val description: String? = null,
	@field:SerializedFieldName("enddate") val endDate: String? = null,
	val now: Boolean? = null,
	@field:SerializedFieldName("startdate") val startDate: String? = null
)
