package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotations.JsonName

/**
 * Every field is non-null, so a payload lacking either one fails to parse instead of yielding
 * defaults.
 */
@JsonClass(generateAdapter = true)
data class RetrieveSavedProductsDto(
    @field:JsonName("imagepath")
    val imagePath: String,
    @field:JsonName("savedproducts")
    val savedProducts: List<RetrieveSavedProductDto>,
)
