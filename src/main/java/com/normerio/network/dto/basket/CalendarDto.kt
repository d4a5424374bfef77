package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so an empty JSON object still parses.
 */
@JsonClass(generateAdapter = true)
data class CalendarDto(
    val label: String? = null,
    val ranges: List<DateRangeDto>? = null,
    val type: String? = null
)
