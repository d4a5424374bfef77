/*
 * A fee with an optional amount and optional texts.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeeDto(
    val amount: Float? = null,
    val description: String? = null,
    val note: String? = null,
)
