/*
 * Request body carrying the delivery mode for a hand-off, under the key deliverymode.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddHandOffRequestBody(
    val deliverymode: String?,
)
