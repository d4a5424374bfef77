/*
 * Checks the quarter-hour time helpers and the cache freshness rule against fixed clock times.
 * Each case feeds a known time in and compares the exact result, including rounding that crosses
 * midnight into the next year and a null input.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

class TimeLogicTest {
    /**
     * All times fall on one fixed day that ends a year, so 23:50 and 23:59 must roll over to the
     * next year's first minute.
     */
    private fun at(hour: Int, minute: Int, second: Int = 0) = LocalDateTime.of(2026, 12, 31, hour, minute, second)

    @Test
    fun wantedTimeSlotsStartAtTheNextQuarterHourAndIncludeTheEnd() {
        // Start rounds up first: 12:07 becomes 12:15, then 15-minute steps run to 12:45 inclusive.
        // An aligned 12:00 stays, and 12:30 is past a 12:29 end, so the list stops at 12:15. An
        // end before the start gives an empty list.
        assertEquals(listOf(at(12, 15), at(12, 30), at(12, 45)), calculateTimeIntervals(at(12, 7), at(12, 45)))
        assertEquals(listOf(at(12, 0), at(12, 15)), calculateTimeIntervals(at(12, 0), at(12, 29)))
        assertTrue(calculateTimeIntervals(at(13, 0), at(12, 0)).isEmpty())
    }

    @Test
    fun nextQuarterHourKeepsAlignedTimesAndRollsIntoTheNextHourAndDay() {
        assertEquals(at(12, 30), getNext15MinuteInterval(at(12, 30)))
        assertEquals(at(13, 0), getNext15MinuteInterval(at(12, 46)))
        assertEquals(LocalDateTime.of(2027, 1, 1, 0, 0), getNext15MinuteInterval(at(23, 50)))
        assertNull(getNext15MinuteInterval(null))
    }

    @Test
    fun readyTimesRoundUpToAQuarterHourWithoutSeconds() {
        // Seconds are dropped before rounding: 12:30:59 stays 12:30, while 12:07:42 rounds up to
        // 12:15.
        assertEquals(at(12, 15), findClosestValidTimeInterval(at(12, 7, 42)))
        assertEquals(at(12, 30), findClosestValidTimeInterval(at(12, 30, 59)))
        assertEquals(LocalDateTime.of(2027, 1, 1, 0, 0), findClosestValidTimeInterval(at(23, 59)))
        // The cushion here adds 30 minutes: 12:10 becomes 12:40.
        assertEquals(at(12, 40), at(12, 10).addWindowCushion())
    }

    @Test
    fun aCachedEntryIsFreshForAnHourOnItsOwnDayOnly() {
        // Cache is subclassed anonymously to stamp an entry 59 minutes or one day before now.
        assertTrue(object : Cache(LocalDateTime.now().minusMinutes(59)) {}.isWithinCacheTime())
        assertFalse(object : Cache(LocalDateTime.now().minusDays(1)) {}.isWithinCacheTime())
    }
}
