/*
 * Describes one saved choice with its quantity, nested sub-choices, custom fields and availability
 * flags; every property is non-null, so its adapter rejects absent or null keys.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class SavedProductChoiceDto(
    @field:JsonName(name = "name")
    val name: String,
    @field:JsonName(name = "chainchoiceid")
    val chainChoiceId: String,
    @field:JsonName(name = "quantity")
    val quantity: Int,
    @field:JsonName(name = "choices")
    val choices: List<SavedProductChoiceX>,
    @field:JsonName(name = "customfields")
    val customFields: List<SavedProductCustomFieldDto>,
    @field:JsonName(name = "availability")
    val availability: SavedProductAvailabilityDto,
)
