/*
 * Holds four required values mapped to lowercase JSON keys; unlike CreateSavedProductsDto it has
 * no imagePath.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class RetrieveSavedProductDto(
    @JsonName(name = "name")
    val name: String,
    @JsonName(name = "datecreated")
    val dateCreated: String,
    @JsonName(name = "id")
    val id: String,
    @JsonName(name = "product")
    val product: SavedProductDetailsDto,
)
