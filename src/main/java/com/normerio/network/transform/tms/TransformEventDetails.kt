/*
 * Converts an event details response into the domain EventDetails, filling absent text with empty
 * strings and building a map from date label to time label to Session. Only sessions that are
 * active and later than the current time are kept, and a date or time label gets the SOLD_OUT
 * suffix when every session under it has reached its cap. Being private at top level, the helpers
 * here are visible only inside this file.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatDateAllComplete
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.Guests
import com.normerio.domain.model.dorveto.Session
import com.normerio.network.dto.loyalty.tms.dorveto.EventDetailsDto
import com.normerio.network.dto.loyalty.tms.dorveto.GuestsDto
import com.normerio.network.dto.loyalty.tms.dorveto.SessionDto
import java.time.LocalDateTime
import java.util.Locale

/**
 * valueOf needs the external system id to match an enum constant name exactly, and throws
 * IllegalArgumentException otherwise.
 */
fun EventDetailsDto.transformEventDetails(): EventDetails {
    return EventDetails(
        eventId = eventId,
        eventName = eventName ?: "",
        eventType = eventType ?: "",
        eventDescription = eventDescription ?: "",
        availableDates = availableDates ?: emptyList(),
        version = version ?: "",
        isActive = isActive,
        locationCode = locationCode ?: "",
        externalLocationId = externalLocationId ?: "",
        externalSystemId = TmsExternalSystemIdEnum.valueOf(externalSystemId ?: ""),
        errorMessage = determineErrorMessage(sessions, errorMessage),
        sessions = transformSessions(sessions)
    )
}

// With upcoming active sessions only a fully sold-out event reports the first session's message.
private fun determineErrorMessage(sessions: List<SessionDto>, errorMessage: String?): String? {
    // all is true for an empty list, but an empty list never reaches the branch that reads this
    // flag.
    val allSessionsSoldOut = sessions.all { it.hasCapReached }
    val futureSessionsAvailable = sessions.any {
        it.isActive && it.sessionDateTime.dateStringToLocalDateTime().isAfter(LocalDateTime.now())
    }

    // Example: one upcoming active session that is not sold out gives null; sessions that are all
    // past or inactive give the response's own message, or ERROR_MESSAGE when that is null.
    return when {
        sessions.isNotEmpty() && futureSessionsAvailable -> {
            if (allSessionsSoldOut) sessions.firstOrNull()?.errorMessage else null
        }

        else -> {
            errorMessage ?: ERROR_MESSAGE
        }
    }
}

private fun transformSessions(sessions: List<SessionDto>): Map<String, Map<String, Session>> {
    // groupBy, mapKeys and mapValues build linked maps, so dates and times keep the order in which
    // their first session appears in the input.
    return sessions
        .filter { it.isActive && it.sessionDateTime.dateStringToLocalDateTime().isAfter(LocalDateTime.now()) }
        .map { formatDateAllComplete(it.sessionDateTime) to it.toSession() }
        .groupBy({ it.first }, { it.second })
        .formatSessions()
}

private fun Map<String, List<Session>>.formatSessions(): Map<String, Map<String, Session>> {
    // A date key K whose sessions are all capped becomes K, a space, then SOLD_OUT, which itself
    // starts with a space.
    return mapKeys { formatDateSoldOut(it.key, it.value.all(Session::hasCapReached)) }
        .mapValues { it.value.groupByTimeAndSoldOutStatus() }
}

private fun formatDateSoldOut(dateTime: String, hasCapReached: Boolean): String {
    return if (hasCapReached) {
        "$dateTime $SOLD_OUT"
    } else {
        dateTime
    }
}

/**
 * Sessions sharing a time label collapse to the first one, while the same time with different cap
 * states yields two labels.
 */
private fun List<Session>.groupByTimeAndSoldOutStatus() = groupBy {
    formatTimeSoldOut(it.sessionDateTime, it.hasCapReached)
}
    .mapValues { it.value.first() }

private fun formatTimeSoldOut(dateTime: String, hasCapReached: Boolean): String {
    // substringAfter returns the whole string when it contains no T.
    val time = dateTime.substringAfter("T").toLocalTime().uppercase(Locale.getDefault())

    return if (hasCapReached) {
        "$time $SOLD_OUT"
    } else {
        time
    }
}

private fun SessionDto.toSession(): Session {
    return Session(
        sessionId = sessionId,
        sessionDateTime = sessionDateTime,
        areas = area,
        hasCapReached = hasCapReached,
        isActive = isActive,
        errorMessage = errorMessage,
        numberOfGuestList = numberOfGuestList?.transformGuest()
    )
}

private fun List<GuestsDto>.transformGuest(): List<Guests> {
    return map { Guests(it.value, it.option) }
}

const val ERROR_MESSAGE = "There are no available dates for this event yet. Try again later or choose another restaurant."
const val SOLD_OUT = " (Sold Out)"
