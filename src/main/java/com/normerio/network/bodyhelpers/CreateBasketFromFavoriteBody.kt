/*
 * Request body naming a favorite by its faveid, with ignoreunavailableproducts defaulting to true
 * when the caller leaves it out.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CreateBasketFromFavoriteBody(
    @field:Json(name = "faveid")
    val favoriteID: Long,
    @field:Json(name = "ignoreunavailableproducts")
    val ignoreUnavailableProducts: Boolean = true
)
