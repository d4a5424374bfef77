/*
 * Holds a restaurant's optional list of calendar entries for JSON mapping.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestaurantCalendarsDto(
    val calendar: List<CalendarDto>? = null
)
