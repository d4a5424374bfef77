/*
 * Builds EventDetails and a date-to-time session map through a generic grouping helper. That
 * helper filters its input down to active, future SessionDto values and casts them back while
 * grouping. The error message comes from a nested decision that favours the response's own
 * message. The external system id is always TWS, sessions carry no areas, and only the first
 * session per time label is converted.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatDateAllComplete
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.Guests
import com.normerio.domain.model.dorveto.Session
import com.normerio.network.dto.loyalty.tms.dorveto.EventDetailsDto
import com.normerio.network.dto.loyalty.tms.dorveto.GuestsDto
import com.normerio.network.dto.loyalty.tms.dorveto.SessionDto
import java.time.LocalDateTime
import java.util.Locale

fun transformEventDetails(dto: EventDetailsDto): EventDetails {
    // True for an empty session list, though that case always ends at the default text.
    val allCapReached = dto.sessions.all { it.hasCapReached }
    // Used only to test whether any upcoming active session exists; the sessions field below runs
    // the same transformation again.
    val availability = transformSessions(dto.sessions)
    return EventDetails(
        eventId = dto.eventId,
        eventType = dto.eventType,
        eventName = dto.eventName ?: "",
        eventDescription = dto.eventDescription ?: "",
        availableDates = dto.availableDates ?: emptyList(),
        version = dto.version ?: "",
        errorMessage = if (availability.keys.isNotEmpty() || dto.errorMessage.isNullOrEmpty().not()) {
            if (dto.sessions.isNotEmpty()) {
                if (allCapReached) {
                    if (dto.errorMessage.isNullOrEmpty()) {
                        dto.sessions.first().errorMessage
                    } else {
                        dto.errorMessage
                    }
                } else {
                    // May be null or empty here, as only the all-capped case falls back to a
                    // session message.
                    dto.errorMessage
                }
            } else {
                "There are no available dates for this event yet. Try again later or choose another restaurant."
            }
        } else {
            "There are no available dates for this event yet. Try again later or choose another restaurant."
        },
        isActive = dto.isActive,
        locationCode = dto.locationCode ?: "",
        externalLocationId = dto.externalLocationId ?: "",
        externalSystemId = TmsExternalSystemIdEnum.TWS,
        sessions = transformSessions(dto.sessions)
    )
}

fun transformGuest(listGuests: List<GuestsDto>): List<Guests> {
    return listGuests.map { guests ->
        Guests(
            value = guests.value,
            option = guests.option
        )
    }
}

private fun transformSessions(sessions: List<SessionDto>): Map<String, Map<String, Session>> {
    return sessions
        .groupByDateAndTime { it.sessionDateTime }
}

private fun <T> List<T>.groupByDateAndTime(dateExtractor: (T) -> String): Map<String, Map<String, Session>> {
    // The is-check lets the smart cast reach isActive and sessionDateTime, and makes the later
    // casts to SessionDto succeed.
    return filter {
        it is SessionDto &&
                it.isActive &&
                it.sessionDateTime.dateStringToLocalDateTime()
                    .isAfter(LocalDateTime.now())
    }
        .groupBy { formatDateAllComplete(dateExtractor(it)) }
        .mapKeys { formatDateSoldOut(it.key, it.value.all {session -> (session as SessionDto).hasCapReached }) }
        .mapValues {
            // Inner keys are time labels; conversion to Session happens after grouping, so only
            // the first session per label is converted.
            it.value.groupBy { session ->
                val sessionDto = session as SessionDto
                formatTimeSoldOut(sessionDto.sessionDateTime, sessionDto)
            }
                .mapValues {  group -> (group.value.first() as SessionDto).toSession() }
        }
}

private fun formatDateSoldOut(date: String, hasCapReached: Boolean): String {
    return if (hasCapReached) {
        "$date $SOLD_OUT"
    } else {
        date
    }
}

/**
 * Areas are left empty, and guests go through transformGuest when present, else null.
 */
private fun SessionDto.toSession(): Session {
    return Session(
        sessionId = sessionId,
        sessionDateTime = sessionDateTime,
        areas = emptyList(),
        hasCapReached = hasCapReached,
        isActive = isActive,
        errorMessage = errorMessage,
        numberOfGuestList = numberOfGuestList?.let { transformGuest(it) }
    )
}

private fun formatTimeSoldOut(time: String, sessionDto: SessionDto): String  {

    // toLocalTimeString receives the part after the first T, or the whole string when there is
    // none.
    val newTime = time.substringAfter('T')
        .toLocalTimeString()
        .uppercase(Locale.getDefault())
    return if (sessionDto.hasCapReached){
        "$newTime $SOLD_OUT"
    } else {
        newTime
    }
}
