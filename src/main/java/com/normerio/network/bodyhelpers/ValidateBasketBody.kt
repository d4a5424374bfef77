/*
 * Holds one required boolean whose field annotation names its JSON key checkupsell.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class ValidateBasketBody(
    @field:FieldName(name = "checkupsell") val fetchUpsellItems: Boolean
)
