/*
 * Holds a Float balance, a success flag and an optional message.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceDto(
    val balance: Float,
    val message: String?,
    val success: Boolean
)
