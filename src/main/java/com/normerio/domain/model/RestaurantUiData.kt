/*
 * Immutable bundle of a CompactRestaurant, its optional calendar list, a private flag and a
 * wait-time string.
 */
package com.normerio.domain.model

data class RestaurantUiData(
    val compactRestaurant: CompactRestaurant,
    val calendars: List<RestaurantCalendar>?,
    val isPrivateRestaurant: Boolean,
    val currentWaitTime: String
)
