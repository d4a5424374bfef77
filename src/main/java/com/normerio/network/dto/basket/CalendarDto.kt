package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so an empty JSON object still parses.
 * Every property is nullable with a null default, so any JSON subset parses.
 */
@JsonClass(generateAdapter = true)
data class CalendarDto(
    val label: String? = null,
    val ranges: List<DateRangeDto>? = null,
    val type: String? = null,
)
