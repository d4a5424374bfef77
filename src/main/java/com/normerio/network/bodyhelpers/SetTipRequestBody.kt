/*
 * Holds an optional tip amount, null when not given.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetTipRequestBody(
    val amount: Float? = null
)
