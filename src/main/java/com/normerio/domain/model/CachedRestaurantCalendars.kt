/*
 * Holds one store's calendars and the date range they cover, as a Cache entry.
 */
package com.normerio.domain.model

import java.time.LocalDate

data class CachedRestaurantCalendars(
    val storeNumber: Long,
    val earliestDate: LocalDate,
    val latestDate: LocalDate,
    val calendars: List<RestaurantCalendar>?
) : Cache()
