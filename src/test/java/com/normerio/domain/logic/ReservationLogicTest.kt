/*
 * Checks the reservation list helpers: adding replaces by party key, removing goes by key,
 * matching goes by calendar day, and a wait range is averaged.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.reservation.Reservation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

class ReservationLogicTest {
    private val first = Reservation(partyKey = "a", reservationDate = "2026-05-01T18:00")
    private val second = Reservation(partyKey = "b", reservationDate = "2026-05-02T19:30")

    @Test
    fun addingAReservationReplacesItsPartyAndGoesLast() {
        val updated = first.copy(partySize = "4")
        // The entry with party key a is dropped and the updated one is appended, so the order
        // becomes second, then updated.
        assertEquals(listOf(second, updated), listOf(first, second).addReservation(updated, partyKey = "a"))
        // With hasMultipleReservation false, the whole list is replaced by the new reservation
        // alone.
        assertEquals(listOf(updated), listOf(first, second).addReservation(updated, hasMultipleReservation = false))
        // Removing by key a leaves only the other party.
        assertEquals(listOf(second), listOf(first, second).removeByReservation("a"))
    }

    @Test
    fun reservationsMatchByDayAndWaitRangesAverage() {
        // Only the calendar day counts, so noon on the second reservation's day matches.
        assertTrue(listOf(first, second).anyReservationByDate(LocalDateTime.of(2026, 5, 2, 12, 0)))
        // The next day at the same clock time does not match.
        assertFalse(listOf(first, second).anyReservationByDate(LocalDateTime.of(2026, 5, 3, 19, 30)))
        // "10-20" averages to 15.
        assertEquals(15L, "10-20".averageWaitTime())
        // A single number without a range gives 0.
        assertEquals(0L, "15".averageWaitTime())
    }
}
