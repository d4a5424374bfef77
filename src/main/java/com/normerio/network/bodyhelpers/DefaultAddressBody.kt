package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.Json

/**
 * Body for choosing a default address. A null id is allowed.
 */
@JsonClass(generateAdapter = true)
data class DefaultAddressBody(
    @field:Json("addressid")
    val id: Long?
)
