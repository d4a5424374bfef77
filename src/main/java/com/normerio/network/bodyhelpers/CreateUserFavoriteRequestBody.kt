package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.Json

/**
 * Request body for saving a basket as a user favorite. All three fields are required.
 */
@JsonClass(generateAdapter = true)
data class CreateUserFavoriteRequestBody(
    @field:Json("basketid")
    val basketGUID: String,
    @field:Json("description")
    val favoritesDescription: String,
    @field:Json("isDefault")
    val setAsDefault: Boolean
)
