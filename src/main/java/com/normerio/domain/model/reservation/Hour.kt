/*
 * Groups the day parts that belong to one numeric day of week.
 */
package com.normerio.domain.model.reservation

data class Hour(
        val dayOfWeek: Int,
        val dayParts: List<DayPart>
)
