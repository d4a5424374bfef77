package com.normerio.domain.logic

import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Added by addWindowCushion, so 12:10 becomes 12:40.
 */
private const val ADDITIONAL_CUSHION_FOR_FOR_ORDER = 30L
/**
 * Divides an hour evenly; getNext15MinuteInterval relies on 60 / 15 = 4 slots per hour.
 */
const val BASKET_TIME_INTERVAL = 15L

/**
 * 30 minutes
 */
fun LocalDateTime.addWindowCushion(): LocalDateTime {
    return this.plusMinutes(ADDITIONAL_CUSHION_FOR_FOR_ORDER)
}

/**
 *  Given a start LocalDateTime and an end LocalDateTime, this function returns a list
 * of LocalDateTime objects representing all 15-minute intervals between the start and the end times.
 * The intervals are aligned to 15-minute marks and do not overlap.
 * If the end time is before the start time, an empty list is returned.
 *
 * @param startTime The start point for generating intervals.
 * @param endTime The end point for generating intervals.
 * @return A list of LocalDateTime objects representing the start of each 15-minute interval
 * between startTime and endTime.
 */
fun calculateTimeIntervals(startTime: LocalDateTime, endTime: LocalDateTime): List<LocalDateTime> {
    val intervals = mutableListOf<LocalDateTime>()
    // The start is rounded up, so 12:07 to 12:40 gives 12:15 and 12:30; 12:00 to 12:30 also
    // includes both ends, giving three slots.
    var currentIntervalStart = getNext15MinuteInterval(startTime)!!

    while (endTime.isAfter(currentIntervalStart) || endTime.isEqual(currentIntervalStart)) {
        intervals.add(currentIntervalStart)
        currentIntervalStart = currentIntervalStart.plusMinutes(BASKET_TIME_INTERVAL)
    }

    return intervals
}

/**
 * Given an earliest ready time, this function finds the valid 15-minute time interval
 * at or after the earliest ready time. It aligns the time to the next
 * 15-minute mark and removes seconds and nanoseconds.
 *
 * @param earliestReadyTime The earliest time available for selection.
 * @return The closest valid LocalDateTime interval, aligned to a 15-minute mark.
 */
fun findClosestValidTimeInterval(earliestReadyTime: LocalDateTime): LocalDateTime {
    val minutes = earliestReadyTime.minute
    // For minute 7 the offset is 8, giving minute 15; for minute 30 it is 15, meaning already
    // aligned, so no minutes are added.
    val offset = BASKET_TIME_INTERVAL - (minutes % BASKET_TIME_INTERVAL)

    var interval = if (offset == BASKET_TIME_INTERVAL) earliestReadyTime
    else earliestReadyTime.plusMinutes(offset)
    // Seconds are cleared after rounding, so 12:15:40 stays 12:15 even though it is later than the
    // true ready time.
    interval = interval.withNano(0).withSecond(0)

    return interval
}

/**
 * Given a time, this function finds the next 15-minute interval that starts immediately after the
 * given time. If the given time already aligns with a 15-minute interval, that interval is returned.
 *
 * @param time The time for which to find the next 15-minute interval.
 * @return A LocalDateTime object representing the start of the next 15-minute interval aligned to the next 15-minute mark,
 */
fun getNext15MinuteInterval(time: LocalDateTime?): LocalDateTime? {
    if (time == null) return null

    val minutes = time.minute
    // Integer division then rounding up; minute 50 gives 3 remainder 5, so slot 4.
    var intervalMinutes = minutes / BASKET_TIME_INTERVAL
    val remainder = minutes % BASKET_TIME_INTERVAL
    if (remainder != 0L) intervalMinutes++

    // Handle case when the next interval starts at the beginning of the next hour
    val isNextHour = intervalMinutes == 60L / BASKET_TIME_INTERVAL
    // Slot 4 is minute 60, which LocalTime rejects, so it becomes minute 0 and an hour is added
    // below; 23:50 rolls over to 00:00 the next day.
    if (isNextHour) intervalMinutes = 0

    val nextIntervalTime = LocalTime.of(time.hour, intervalMinutes.toInt() * BASKET_TIME_INTERVAL.toInt())
    val nextIntervalDateTime = LocalDateTime.of(time.toLocalDate(), nextIntervalTime)

    return if (isNextHour) nextIntervalDateTime.plusHours(1) else nextIntervalDateTime
}
