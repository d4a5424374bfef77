/*
 * Checks the calendar extensions that turn a restaurant's per-mode calendars into a hand-off
 * status, and the recent-order helpers that compare ready times with now. The fixtures are built
 * from LocalDate.now, so they stay relative: openNow runs from today's midnight to noon tomorrow,
 * and tomorrowOnly falls wholly within tomorrow. This keeps the expected results the same on any
 * day the test runs.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RestaurantCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CalendarLogicTest {
    private val today = LocalDate.now()
    // Open from today's midnight until noon tomorrow: open now, and not closing within the hour.
    private val openNow = DayStartEnd(today.atStartOfDay(), today.plusDays(1).atTime(12, 0))
    private val tomorrowOnly = DayStartEnd(today.plusDays(1).atTime(11, 0), today.plusDays(1).atTime(22, 0))

    private fun calendar(mode: DeliveryMode, vararg days: DayStartEnd) = RestaurantCalendar(mode, null, days.toList())

    @Test
    fun handOffStatusFollowsTodaysHoursAdvanceOrdersAndDelivery() {
        val calendars = listOf(
            calendar(DeliveryMode.PICKUP, openNow),
            calendar(DeliveryMode.CURBSIDE, tomorrowOnly),
            calendar(DeliveryMode.BUSINESS, tomorrowOnly),
            calendar(DeliveryMode.DELIVERY, openNow),
        )
        // PICKUP is open now, while CURBSIDE opens only tomorrow and so is closed, with or without
        // advance orders; BUSINESS closed today reports CLOSED_FOR_DINE_IN instead.
        assertEquals(HandOffStatus.OPEN, calendars.getHandOffHoursAndStatus(DeliveryMode.PICKUP).status)
        assertEquals(HandOffStatus.CLOSED, calendars.getHandOffHoursAndStatus(DeliveryMode.CURBSIDE, supportsAdvanceOrders = true).status)
        assertEquals(HandOffStatus.CLOSED, calendars.getHandOffHoursAndStatus(DeliveryMode.CURBSIDE).status)
        assertEquals(HandOffStatus.CLOSED_FOR_DINE_IN, calendars.getHandOffHoursAndStatus(DeliveryMode.BUSINESS).status)
        // Delivery hours that are open now still give UNAVAILABLE while canDeliver is false, and
        // OPEN once it is true.
        assertEquals(HandOffStatus.UNAVAILABLE, calendars.getHandOffHoursAndStatus(DeliveryMode.DELIVERY, canDeliver = false).status)
        assertEquals(HandOffStatus.OPEN, calendars.getHandOffHoursAndStatus(DeliveryMode.DELIVERY, canDeliver = true).status)
        // A calendar with no days is unavailable rather than closed, while one with hours only
        // tomorrow is closed.
        assertTrue(listOf(calendar(DeliveryMode.PICKUP)).getHandOffHoursAndStatus(DeliveryMode.PICKUP).isUnavailable)
        assertTrue(listOf(calendar(DeliveryMode.BUSINESS, tomorrowOnly)).getHandOffHoursAndStatus(DeliveryMode.BUSINESS).isClosed)
    }

    @Test
    fun ordersStopBeingAcceptedWithoutCalendarsAndOpenTodayIgnoresTheStart() {
        assertFalse(null.isAcceptingOrdersToday())
        // Only a BUSINESS calendar makes the restaurant open today: a PICKUP calendar open now
        // gives false, and tomorrowOnly gives false because its hours begin tomorrow.
        assertTrue(listOf(calendar(DeliveryMode.BUSINESS, openNow)).isRestaurantOpenToday())
        assertFalse(listOf(calendar(DeliveryMode.BUSINESS, tomorrowOnly)).isRestaurantOpenToday())
        assertFalse(listOf(calendar(DeliveryMode.PICKUP, openNow)).isRestaurantOpenToday())
    }

    @Test
    fun orderReadyTimesExpireAfterHalfAnHourAndRewardsStayPendingForTwoHours() {
        val api = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")
        fun readyAgo(minutes: Long) = RecentOrder(carouselId = 1, readyTime = LocalDateTime.now().minusMinutes(minutes).format(api))
        // A ready time 40 minutes ago is past the half-hour expiry and 10 minutes ago is not,
        // while 10 minutes ago has passed a 5 minute mark. For brareZaPending, 60 minutes ago is
        // inside two hours and 150 minutes is beyond them.
        assertTrue(readyAgo(40).readyTimeExpired())
        assertFalse(readyAgo(10).readyTimeExpired())
        assertTrue(readyAgo(10).readyTimePassed(5))
        assertTrue(readyAgo(60).brareZaPending())
        assertFalse(readyAgo(150).brareZaPending())
        // A date written in ISO form rather than the expected pattern gives null.
        assertNull("2025-03-07T18:30".formatReorderDate())
    }
}
