/*
 * Answers open and closed questions for a restaurant's hand-off calendars against the current
 * local clock. Each calendar holds DayStartEnd entries, and the helpers pick today's entry by
 * comparing date fields of its start or end time with LocalDateTime.now(). The per-mode checks
 * find a calendar by DeliveryMode and reuse the single-calendar checks. getHandOffHoursAndStatus
 * combines them into one HandOffHoursStatus with a formatted hours string. The time-based helpers
 * each read the clock on their own, and getAllDaysOfWeek replaces the receiver's days.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffHoursStatus
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.util.formatRestaurantTimes
import com.normerio.network.retrofit.ApiResult
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters

/**
 * Today's entry is matched by dayOfYear alone and must have an end time; both bounds are strict,
 * so with hours 09:00–22:00 the result at exactly 22:00 is false. A null calendar or no matching
 * entry gives false.
 */
fun RestaurantCalendar?.isOpenNow(): Boolean {
    val now = LocalDateTime.now()
    return this?.days
        ?.firstOrNull { it.startTime?.dayOfYear == now.dayOfYear && it.endTime != null }
        ?.let { now.isAfter(it.startTime) && now.isBefore(it.endTime) } ?: false
}

/**
 * Today's entry is matched by the start time's day of month and month; the first match wins.
 */
fun RestaurantCalendar?.getTodayEndTime(): LocalDateTime? {
    val now = LocalDateTime.now()
    return this?.days?.find {
        it.startTime?.dayOfMonth == now.dayOfMonth && it.startTime?.month == now.month
    }?.endTime
}

fun RestaurantCalendar?.getTodayEndTimeOrDefault(): LocalDateTime {
    val now = LocalDateTime.now()
    return this?.days?.find {
        it.startTime?.dayOfMonth == now.dayOfMonth && it.startTime?.month == now.month
    }?.endTime ?: hideDayPartDefaultTime()
}

/**
 * Matching on the end time's day means an entry that ends after midnight counts for the day it
 * ends.
 */
fun RestaurantCalendar?.isPastEndTime(): Boolean {
    val now = LocalDateTime.now()
    return this?.days
        ?.find { it.endTime?.dayOfYear == now.dayOfYear }
        ?.endTime
        ?.isBefore(now) ?: false
}

/**
 * Gives today's start only while it is still ahead, otherwise now: with a start of 11:00 and now
 * 14:00, the result is 14:00.
 */
fun RestaurantCalendar?.getTodayStartTime(): LocalDateTime {
    val now = LocalDateTime.now()
    return this?.days?.find {
        it.startTime?.dayOfMonth == now.dayOfMonth && it.startTime?.month == now.month
    }?.startTime?.takeIf { it.isAfter(now) } ?: now
}

/**
 * Unlike getTodayStartTime, this keeps a start time that has already passed.
 */
fun RestaurantCalendar?.getTodayStartTimeRestaurant(): LocalDateTime {
    val now = LocalDateTime.now()
    return this?.days?.find {
        it.startTime?.dayOfMonth == now.dayOfMonth && it.startTime?.month == now.month
    }?.startTime ?: now
}

/**
 * True within the last hour before today's end: with an end of 22:00 and now 21:30, 21:00 is
 * before 21:30.
 */
fun RestaurantCalendar?.isClosingSoon(): Boolean {
    val now = LocalDateTime.now()

    return this?.days?.find {
        it.endTime?.dayOfYear == now.dayOfYear && it.endTime.isAfter(now)
    }?.endTime?.minusHours(1)?.isBefore(now) ?: false
}

fun RestaurantCalendar?.isBeforeStartTime(): Boolean {
    val now = LocalDateTime.now()
    return this?.days?.find {
        it.startTime?.dayOfYear == now.dayOfYear
    }?.startTime?.isAfter(now) ?: false
}

/**
 * True before opening as well, as long as today's entry has not ended yet.
 */
fun List<DayStartEnd>.isOpenToday(): Boolean {
    val now = LocalDateTime.now()

    return this.find {
        it.startTime?.dayOfYear == now.dayOfYear && it.endTime != null
    }?.let {
        now.isBefore(it.endTime)
    }?:false
}

fun List<RestaurantCalendar>.isRestaurantOpenToday(): Boolean {

    // Only the BUSINESS calendar decides this.
    return this.getDefaultCalendar()?.days?.isOpenToday() == true
}

fun ApiResult<List<RestaurantCalendar>>.isRestaurantOpenToday(): Boolean {
    if(this is ApiResult.Success) {
        return this.data.isRestaurantOpenToday()
    }
    return false
}


fun List<RestaurantCalendar>.getDefaultCalendar(): RestaurantCalendar? {
    return this.find { it.type == DeliveryMode.BUSINESS }
}

fun List<RestaurantCalendar>.getCalendarByDeliveryMode(): RestaurantCalendar? {
    return this.find { it.type == DeliveryMode.DELIVERY }
}

/**
 * Advance orders count only before today's start time; a missing calendar gives false, because
 * both checks accept null.
 */
fun List<RestaurantCalendar>.isDeliveryOpen(acceptsAdvanceOrders: Boolean = false): Boolean {
    val delivery = this.find { it.type == DeliveryMode.DELIVERY }
    return delivery.isOpenNow() || (acceptsAdvanceOrders && delivery.isBeforeStartTime())
}

fun List<RestaurantCalendar>.isPickupOpen(acceptsAdvanceOrders: Boolean = false): Boolean {
    val pickup = this.find { it.type == DeliveryMode.PICKUP }
    return pickup.isOpenNow() || (acceptsAdvanceOrders && pickup.isBeforeStartTime())
}

fun List<RestaurantCalendar>.isBusinessOpen(): Boolean {
    val pickup = this.find { it.type == DeliveryMode.BUSINESS }
    return pickup?.isOpenNow() == true
}

fun List<RestaurantCalendar>.isCurbsideOpen(acceptsAdvanceOrders: Boolean = false): Boolean {
    val curbside = this.find { it.type == DeliveryMode.CURBSIDE }
    return curbside.isOpenNow() || (acceptsAdvanceOrders && curbside.isBeforeStartTime())
}

/**
 * Offsets 1 to 7 cover every weekday, today's included, and a null-end placeholder dated on or
 * after now is appended for each weekday with no entry. For example, a Monday-to-Friday list gains
 * the coming Saturday and Sunday. The receiver's days are replaced, and the same object is
 * returned.
 */
fun RestaurantCalendar.getAllDaysOfWeek(): RestaurantCalendar {
    val now = LocalDateTime.now()
    val allDays = this.days.toMutableList()
    (1..7).forEach { offset ->
        val toCheck = now.plusDays(offset.toLong()).dayOfWeek
        val match = allDays.find { it.startTime?.dayOfWeek == toCheck }
        if (match == null) {
            allDays.add(
                DayStartEnd(now.with(
                    TemporalAdjusters.nextOrSame(toCheck)), null)
            )
        }
    }
    this.days = allDays.toList()
    return this
}

fun List<RestaurantCalendar>?.getHandOffHoursAndStatus(
    deliveryMode: DeliveryMode,
    canDeliver: Boolean? = false,
    supportsAdvanceOrders: Boolean = false
): HandOffHoursStatus {
    // Takes the first calendar of the requested mode that has at least one day.
    val calendarE = this?.find {
        it.type == deliveryMode && it.days.isNotEmpty()
    }
    // getTodayStartTime never returns null, so only a missing calendar skips formatting. The
    // calendar's first day entry is formatted, and a null result becomes an empty string.
    val timings =
        if (calendarE?.getTodayStartTime() != null) formatRestaurantTimes(calendarE.days.first()) ?: "" else ""
    // The branches are tried in order, so later ones can assume calendarE is non-null.
    val status: HandOffStatus = when {
        calendarE == null ||
                (deliveryMode == DeliveryMode.DELIVERY && canDeliver == false) -> {
            HandOffStatus.UNAVAILABLE
        }

        // A hand-off calendar with no hours for today is closed and does not reach the open checks;
        // dine-in goes on to them, so that it reads closed for dine-in while other modes are open.
        deliveryMode != DeliveryMode.BUSINESS && calendarE.getTodayEndTime() == null -> {
            HandOffStatus.CLOSED
        }

        !calendarE.isOpenNow() -> {
            when {
                // The sibling checks run with their default of no advance orders.
                deliveryMode == DeliveryMode.BUSINESS && (this?.isCurbsideOpen() == true || this?.isPickupOpen() == true || this?.isDeliveryOpen() == true) -> {
                    HandOffStatus.CLOSED_FOR_DINE_IN
                }

                // Non-business modes can still take advance orders until today's end time
                deliveryMode != DeliveryMode.BUSINESS && supportsAdvanceOrders == true && !calendarE.isPastEndTime() -> {
                    HandOffStatus.ORDER_AHEAD
                }

                else -> HandOffStatus.CLOSED
            }
        }

        // Only reached when isOpenNow is true.
        calendarE.isOpenNow() -> {
            if (calendarE.isClosingSoon()) {
                HandOffStatus.CLOSING_SOON
            } else {
                HandOffStatus.OPEN
            }
        }

        else -> HandOffStatus.UNAVAILABLE
    }

    return HandOffHoursStatus(status, timings, deliveryMode = deliveryMode)
}
