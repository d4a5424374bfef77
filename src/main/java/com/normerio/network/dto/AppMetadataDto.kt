package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as SerializedFieldName

/**
 * The adapter reads and writes the key "loyalty_data", the name given in SerializedFieldName.
 */
@JsonClass(generateAdapter = true)
data class AppMetadataDto (
	@field:SerializedFieldName(name = "loyalty_data") val loyaltyData: LoyaltyDataDto
)
