package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import serialization.SerializedFieldName

/**
 * The adapter reads and writes the key "loyaltyData", not the name given in SerializedFieldName.
 */
@JsonClass(generateAdapter = true)
data class AppMetadataDto (
	@field:SerializedFieldName("loyalty_data") val loyaltyData: LoyaltyDataDto
)
