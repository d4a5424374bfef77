/*
 * JSON error body whose four fields may each be absent or null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyErrorBody(
    val code: Long?,
    val details: List<Any?>?,
    val error: String?,
    val type: String?,
)
