/*
 * Request body holding an optional address id, annotated with the JSON name addressid.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class DefaultAddressBody(
    @field:Json(name = "addressid")
    val id: Long?
)
