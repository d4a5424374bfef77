/*
 * A name and value pair that Moshi serialises with a generated adapter.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingField(
    val name: String,
    val value: String
)
