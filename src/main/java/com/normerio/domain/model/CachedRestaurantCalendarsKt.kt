/*
 * Tells whether a cache entry spans a requested date range; a null cache never does.
 */
package com.normerio.domain.model

import com.normerio.domain.logic.isOnOrAfter
import com.normerio.domain.logic.isOnOrBefore

import java.time.LocalDate

fun CachedRestaurantCalendars?.containsDates(startDate: LocalDate, endDate: LocalDate) =
    this != null && earliestDate.isOnOrBefore(startDate) && latestDate.isOnOrAfter(endDate)
