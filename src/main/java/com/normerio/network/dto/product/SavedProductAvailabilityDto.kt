package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotations.JsonName

/**
 * Both flags are required; there is no default when the server omits one.
 */
@JsonClass(generateAdapter = true)
data class SavedProductAvailabilityDto(
    @field:JsonName("available")
    val available: Boolean,
    @field:JsonName("isdeleted")
    val isDeleted: Boolean,
)
