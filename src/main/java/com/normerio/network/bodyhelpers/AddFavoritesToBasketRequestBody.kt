/*
 * Request body for adding a favorite to the basket, sent under the JSON key faveid.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AddFavoritesToBasketRequestBody(
    @Json(name = "faveid") val faveId: Long?
)
