/*
 * A named part of a day with nullable begin and end strings.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DayPartDto(
    val key: String?,
    val beginsAt: String?,
    val endsAt: String?,
)
