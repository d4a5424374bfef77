/*
 * Request body pairing a required id string with a required boolean flag.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostCreateOrderBody(
    val id: String,
    val ignoreunavailableproducts: Boolean,
)
