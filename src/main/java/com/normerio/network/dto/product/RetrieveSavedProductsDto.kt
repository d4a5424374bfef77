/*
 * Describes a saved-products response: one image path string plus the list of saved product
 * entries, both required.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class RetrieveSavedProductsDto(
    @field:JsonName(name = "imagepath")
    val imagePath: String,
    @field:JsonName(name = "savedproducts")
    val savedProducts: List<RetrieveSavedProductDto>,
)
