package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonnames.JsonName

/**
 * Moshi builds the adapter for this class. All five properties are non-null, so each one is
 * required when reading.
 */
@JsonClass(generateAdapter = true)
data class CreateSavedProductsDto(
    @JsonName("name")
    val name: String,
    @JsonName("datecreated")
    val dateCreated: String,
    @JsonName("id")
    val id: String,
    @JsonName("imagepath")
    val imagePath: String,
    @JsonName("product")
    val product: SavedProductDetailsDto,
)
