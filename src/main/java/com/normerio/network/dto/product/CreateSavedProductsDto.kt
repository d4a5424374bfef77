/*
 * Holds five required values, each mapped to the lowercase JSON key in its Json annotation, such
 * as datecreated for dateCreated; the nested product goes through its own adapter.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class CreateSavedProductsDto(
    @JsonName(name = "name")
    val name: String,
    @JsonName(name = "datecreated")
    val dateCreated: String,
    @JsonName(name = "id")
    val id: String,
    @JsonName(name = "imagepath")
    val imagePath: String,
    @JsonName(name = "product")
    val product: SavedProductDetailsDto,
)
