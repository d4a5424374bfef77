/*
 * Discount payload with required amount and description and an optional type, for Moshi's
 * generated adapter.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountDto(
    val amount: Float,
    val description: String,
    val type: String?,
)
