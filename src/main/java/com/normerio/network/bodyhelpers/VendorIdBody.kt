/*
 * Pairs a required numeric vendor id with an optional token that defaults to null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendorIdBody(
    val vendorid: Long,
    val authtoken: String? = null
)
