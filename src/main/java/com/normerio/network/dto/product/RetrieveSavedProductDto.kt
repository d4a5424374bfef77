package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonnames.JsonName

/**
 * Moshi builds the adapter for this class. All four properties are non-null, so a response that
 * lacks any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class RetrieveSavedProductDto(
    @JsonName("name")
    val name: String,
    @JsonName("datecreated")
    val dateCreated: String,
    @JsonName("id")
    val id: String,
    @JsonName("product")
    val product: SavedProductDetailsDto,
)
