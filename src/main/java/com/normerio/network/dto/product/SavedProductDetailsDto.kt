/*
 * Describes a saved product read from JSON. Name, chain product id, recipient, instructions,
 * quantity, availability and images are required, while choices may be null or absent.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class SavedProductDetailsDto(
    @JsonName(name = "name")
    val name: String,
    @JsonName(name = "chainproductid")
    val chainProductId: String,
    @JsonName(name = "recipient")
    val recipient: String,
    @JsonName(name = "specialinstructions")
    val specialInstructions: String,
    @JsonName(name = "quantity")
    val quantity: Int,
    @JsonName(name = "choices")
    val choices: List<SavedProductChoiceDto>?,
    @JsonName(name = "availability")
    val availability: SavedProductAvailabilityDto,
    @JsonName(name = "images")
    val images: List<SavedProductImageDto>
)
