/*
 * Maps the availability response DTOs into the reservation domain model, keeping every value as
 * received. The slot mapper converts each per-area time entry and the metadata block. The metadata
 * mapper converts each available event, and each event's own time entries pass through the same
 * time mapper used for the top-level times.
 */
package com.normerio.network.transform.opentable

import com.normerio.domain.model.reservation.AvailableEvent
import com.normerio.domain.model.reservation.AvailableTimes
import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.OpenTableMetadata
import com.normerio.network.dto.loyalty.tms.AvailableEventDto
import com.normerio.network.dto.loyalty.tms.AvailableTimeSlotsDto
import com.normerio.network.dto.loyalty.tms.MetadataDto
import com.normerio.network.dto.loyalty.tms.TimeDto

fun AvailableTimeSlotsDto.transformAvailableTimeSlot(): AvailableTimesSlots =
    AvailableTimesSlots(
        bookingDateTime = bookingDateTime,
        partySize = partySize,
        storeCode = storeCode,
        externalLocationId = externalLocationId,
        externalSystemId = externalSystemId,
        times = times.map { it.transformTime() },
        noAvailabilityReasons = noAvailabilityReasons,
        status = status,
        errors = errors,
        requestId = requestId,
        metadata = metadata.transformMetadata()
    )

/**
 * A null availableEvent list becomes an empty list, so callers of this reservation model never
 * receive null for events.
 */
fun MetadataDto.transformMetadata(): OpenTableMetadata =
    OpenTableMetadata(
        specialRequestRequired = specialRequestRequired,
        timeSlotLockRequired = timeSlotLockRequired,
        multipleSeatingArea = multipleSeatingArea,
        availableEvent = availableEvent?.map { it.transformAvailableEvent() }.orEmpty()
    )

fun AvailableEventDto.transformAvailableEvent(): AvailableEvent =
    AvailableEvent(
        eventId = eventId,
        eventName = eventName,
        eventDescription = eventDescription,
        times = times.map { it.transformTime() }
    )

/**
 * The area and its time strings are kept exactly as received, unlike the tms-package mapper, which
 * rewrites times with toTime12Hours.
 */
fun TimeDto.transformTime(): AvailableTimes =
    AvailableTimes(
        area = area,
        availableTimes = availableTimes
    )
