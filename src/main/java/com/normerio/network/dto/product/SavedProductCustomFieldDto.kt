/*
 * Holds one saved custom field as a field id and its string value, both required in JSON.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class SavedProductCustomFieldDto(
    @JsonName(name = "fieldid")
    val fieldId: String,
    @JsonName(name = "value")
    val value: String
)
