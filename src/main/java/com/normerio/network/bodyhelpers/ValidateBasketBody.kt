package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * The generated adapter uses the property name "fetchUpsellItems" as the JSON key.
 */
@JsonClass(generateAdapter = true)
data class ValidateBasketBody(
    @field:FieldName("checkupsell") val fetchUpsellItems: Boolean
)
