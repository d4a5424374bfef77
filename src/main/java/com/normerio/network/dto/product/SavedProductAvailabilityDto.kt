/*
 * Holds two required flags for a saved product, read from the JSON keys "available" and
 * "isdeleted".
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class SavedProductAvailabilityDto(
    @field:JsonName(name = "available")
    val available: Boolean,
    @field:JsonName(name = "isdeleted")
    val isDeleted: Boolean,
)
