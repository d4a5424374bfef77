/*
 * Extension helpers over reservation lists answer whether any reservation exists or falls on a
 * date, and return new lists with a reservation removed, replaced or appended by party key. The
 * list functions build fresh lists and leave the receiver as it was. A push-type lookup and shared
 * string keys sit alongside.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.braze.ConfigAndroid
import com.normerio.domain.model.braze.Push
import com.normerio.domain.model.braze.ReservationProperties
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.util.isNotNullOrEmpty
import java.time.LocalDateTime

fun List<Reservation>.hasAnyReservation(): Boolean = this.isNotNullOrEmpty()

fun Reservation.isCurrentReservation(): Boolean = !this.readyTimeExpired()

fun List<Reservation>.anyReservationByDate(dateReservation: LocalDateTime): Boolean {
    if (this.isEmpty()) return false

    for (reservation in this) {
        // Both dates are compared as formatted strings, not as raw LocalDateTime values.
        if (formatDateAll(reservation.reservationDate) == dateReservation.formatDateReservation()
        ) return true
    }

    return false
}

fun String.averageWaitTime(): Long {
    val partialTime = split("-")
    // A range such as "10-20" gives (10+20)/2 = 15, and "15-20" gives 17 because integer division
    // truncates; any other piece count gives 0, and a non-numeric part makes toLong throw.
    return if (partialTime.size == 2) (partialTime[0].toLong() + partialTime[1].toLong()) / 2
    else 0
}

fun List<Reservation>.removeByReservation(partyKey: String): List<Reservation> {
    val removedReservations = ArrayList<Reservation>()

    forEach { reservation ->
        if (reservation.partyKey != partyKey) {
            removedReservations.add(reservation)
        }
    }

    return removedReservations
}

fun List<Reservation>.updateReservation(reservation: Reservation): List<Reservation> {
    return this.map {
        // Every entry with a matching party key is swapped for the argument, with its date
        // round-tripped through parse and format; without a match the contents are unchanged.
        if (it.partyKey == reservation.partyKey) {
            reservation.copy(
                reservationDate = reservation.reservationDate.toCustomLocalDateTime().fromDateTimeToString()
            )
        } else {
            it
        }
    }
}

fun List<Reservation>.addReservation(
    reservation: Reservation,
    partyKey: String? = null,
    hasMultipleReservation: Boolean = true
): List<Reservation> {
    val items = mutableListOf<Reservation>()

    if (!hasMultipleReservation) {
        // In single-reservation mode the receiver is discarded entirely.
        items.add(reservation)
    } else {
        val filteredReservations = let {
            // With a key, entries sharing it are dropped first so the new reservation replaces
            // them; a null key keeps the whole receiver.
            partyKey?.let { key ->
                val filteredList = mutableListOf<Reservation>()
                forEach { item ->
                    if (item.partyKey != key) {
                        filteredList.add(item)
                    }
                }
                filteredList
            } ?: this
        }

        items.addAll(filteredReservations)
        items.add(reservation)
    }

    return items.toList()
}

fun ReservationProperties.configAndroidByPushType(pushType: String): ConfigAndroid? {
    // The first push with a matching type wins; null pushs or no match yields null.
    return this.pushs?.firstOrNull { push: Push ->
        push.pushType == pushType
    }?.android
}

const val AUTHORIZATION = "authorization"
const val PUSH_TYPE_SPECIAL_RESERVATION = "dorveto"
const val PUSH_TYPE_WAITLIST = "waitlist"
const val PUSH_TYPE_BFG_WAITLIST = "bfg-waitlist"

const val BOT_DETECTION = "bot_detection"
const val USER_AUTHORIZATION_RESULT = "user_authorization_result"
const val USER_PROFILE = "user_profile"
const val USER_PROFILE_RESULT = "user_profile_result"
const val PICKER_SELECTION = "picker_selection"
const val PICKER_SELECTION_RESULT_KEY = "$PICKER_SELECTION pickerSelection"
const val BOT_DETECTION_RESULT = "bot_detection_result"
