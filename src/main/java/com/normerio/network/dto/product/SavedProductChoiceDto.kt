package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotations.JsonName

/**
 * All six properties are required, and both lists must be present even when empty.
 */
@JsonClass(generateAdapter = true)
data class SavedProductChoiceDto(
    @field:JsonName("name")
    val name: String,
    @field:JsonName("chainchoiceid")
    val chainChoiceId: String,
    @field:JsonName("quantity")
    val quantity: Int,
    @field:JsonName("choices")
    val choices: List<SavedProductChoiceX>,
    @field:JsonName("customfields")
    val customFields: List<SavedProductCustomFieldDto>,
    @field:JsonName("availability")
    val availability: SavedProductAvailabilityDto,
)
