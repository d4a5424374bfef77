/*
 * Holds the fields of a reservation request as a Moshi-serialisable value and converts it into a
 * ReservationTMSBody. The conversion copies the guest and party fields across, derives two time
 * strings from reservationDate, and fills the remaining slots with fixed values.
 */
package com.normerio.network.bodyhelpers.reservation

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatTimeHours
import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.network.bodyhelpers.tms.MetadataBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationBody(
    val conceptId: Int,
    val unitId: Int,
    val locationCode: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val partySize: Int,
    val email: String,
    val receivePromotions: Boolean = false,
    val reservationDate: String,
    val specialOccasion: String,
    val partyKey: String? = null,
    val source: String,
    val callAhead: Boolean = false,
) {
    /**
     * reservationDate is parsed once for each derived string: one is formatted by
     * toCustomDateTimeString and the other by formatTimeHours. The arguments are positional, so
     * their order must match ReservationTMSBody's parameters exactly.
     */
    fun toReservationTMS(): ReservationTMSBody {
        return ReservationTMSBody(
            partyKey,
            email,
            firstName,
            lastName,
            mobileNumber,
            specialOccasion,
            partySize,
            receivePromotions,
            reservationDate.dateStringToLocalDateTime().toCustomDateTimeString(),
            "",
            "default",
            reservationDate.dateStringToLocalDateTime().formatTimeHours(),
            source,
            callAhead,
            MetadataBody(
                "TWS",
                true,
                null,
            ),
        )
    }
}
