/*
 * Pair of a required integer value and option string.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuestsDto(
    val value: Int,
    val option: String,
)
