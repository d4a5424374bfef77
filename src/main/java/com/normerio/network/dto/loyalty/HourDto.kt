/*
 * One weekday's number paired with its list of day parts; both are required.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HourDto(
    val dayOfWeek: Int,
    val dayParts: List<DayPartDto>,
)
