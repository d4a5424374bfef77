/*
 * Maps special event lists into domain SpecialEvent lists, one element per input, in the same
 * order.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.network.dto.loyalty.tms.dorveto.SpecialEventDto

/**
 * Rebuilds each domain event from its own six fields, giving a new list of new instances.
 */
fun List<SpecialEvent>.transformSpecialEvent(): List<SpecialEvent> {
    return map { transform ->
        SpecialEvent(
            eventID = transform.eventID,
            eventName = transform.eventName,
            eventType = transform.eventType,
            eventDescription = transform.eventDescription,
            version = transform.version,
            isActive = transform.isActive
        )
    }
}
/**
 * Copies the response fields across, with eventId going into eventID.
 */
fun List<SpecialEventDto>.transformSpecialEvents(): List<SpecialEvent> {
    return map { transform ->
        SpecialEvent(
            eventID = transform.eventId,
            eventName = transform.eventName,
            eventType = transform.eventType,
            eventDescription = transform.eventDescription,
            version = transform.version,
            isActive = transform.isActive
        )
    }
}
