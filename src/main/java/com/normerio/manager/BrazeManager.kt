/*
 * Declares a contract for scheduling notifications tied to a reservation or a DorveTo, deleting a
 * schedule by id, and recording two signup-success events.
 */
package com.normerio.manager

import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.dorveto.DorveTo

interface BrazeManager {
    /**
     * reservationStage is nullable, so a caller may schedule without a second, staged reservation.
     */
    fun scheduleNotification(
        reservation: Reservation,
        reservationStage: Reservation?,
        hasMultipleReservation: Boolean,
        type: String,
    )

    fun deleteSchedule(scheduleId: String)

    fun setEventReservationSignupSuccess()

    fun scheduleSpecialNotification(dorveTo: DorveTo)

    fun setEventDorveToSignupSuccess()
}
