/*
 * Carries a party size, a date-time, an attribute and an optional experience, all defaulted, and
 * compares two bodies for a lock refresh.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class LockTMSBody(
    val partySize: Int = 0,
    val dateTime: String = LocalDateTime.now().toString(),
    val reservationAttribute: String = "special-event",
    val experience: ExperienceBody? = null,
) {
    /**
     * Changes to reservationAttribute or experience alone give false; two bodies built without a
     * dateTime usually differ, because each takes the current time.
     */
    fun shouldUpdateLockAvailability(other: LockTMSBody?): Boolean =
        other == null ||
            partySize != other.partySize ||
            dateTime != other.dateTime
}
