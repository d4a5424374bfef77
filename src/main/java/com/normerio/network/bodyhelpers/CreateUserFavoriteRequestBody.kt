/*
 * Request body with three required values, none defaulted: a basket GUID, a description and a
 * default flag, annotated with the JSON names basketid, description and isDefault.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CreateUserFavoriteRequestBody(
    @field:Json(name = "basketid")
    val basketGUID: String,
    @field:Json(name = "description")
    val favoritesDescription: String,
    @field:Json(name = "isDefault")
    val setAsDefault: Boolean
)
