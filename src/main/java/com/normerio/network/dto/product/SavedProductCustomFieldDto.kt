package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotation.JsonName

/**
 * Both fields are required and non-null, so the adapter rejects a missing or null entry.
 */
@JsonClass(generateAdapter = true)
data class SavedProductCustomFieldDto(
    @JsonName("fieldid")
    val fieldId: String,
    @JsonName("value")
    val value: String
)
