package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotation.JsonName

/**
 * Only choices may be null; every other property, including an empty images list, must be present.
 */
@JsonClass(generateAdapter = true)
data class SavedProductDetailsDto(
    @JsonName("name")
    val name: String,
    @JsonName("chainproductid")
    val chainProductId: String,
    @JsonName("recipient")
    val recipient: String,
    @JsonName("specialinstructions")
    val specialInstructions: String,
    @JsonName("quantity")
    val quantity: Int,
    @JsonName("choices")
    val choices: List<SavedProductChoiceDto>?,
    @JsonName("availability")
    val availability: SavedProductAvailabilityDto,
    @JsonName("images")
    val images: List<SavedProductImageDto>
)
