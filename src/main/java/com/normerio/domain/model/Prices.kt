/*
 * Bottle and glass prices read from the JSON keys bottle_price and glass_price. The formatted
 * getters rebuild their string through formatPriceFloat on every access.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Prices(
    @field:Json(name = "bottle_price") val bottlePrice: Float,
    @field:Json(name = "glass_price") val glassPrice: Float
) {
    val formattedBottlePrice: String
        get() = bottlePrice.formatPriceFloat()

    val formattedGlassPrice: String
        get() = glassPrice.formatPriceFloat()
}
