package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * Moshi builds this body's JSON adapter from the class shape.
 */
@JsonClass(generateAdapter = true)
data class AddFavoritesToBasketRequestBody(
    @c_2(name = "faveid") val faveId: Long?
)
