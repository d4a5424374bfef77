package com.normerio.domain.model

import com.squareup.moshi.JsonClass
import serialization.Json

/**
 * Reads bottle_price and glass_price from the wire; both are required, non-null floats.
 */
@JsonClass(generateAdapter = true)
data class Prices(
    @field:Json("bottle_price") val bottlePrice: Float,
    @field:Json("glass_price") val glassPrice: Float
) {
    /**
     * Display text comes from formatPriceFloat, not from the raw float.
     */
    val formattedBottlePrice: String
        get() = formatPriceFloat(bottlePrice)

    val formattedGlassPrice: String
        get() = formatPriceFloat(glassPrice)
}
