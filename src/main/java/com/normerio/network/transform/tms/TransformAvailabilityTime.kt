/*
 * Maps the same availability DTO into the loyalty TimeSlots model. Top-level times are flattened
 * across all seating areas into one list of strings converted by toTime12Hours, so the area
 * grouping is lost. Event times keep their per-area grouping and their raw strings. The private
 * metadata, event and time helpers mirror the opentable ones but produce loyalty types.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.logic.toTime12Hours
import com.normerio.domain.model.loyalty.AvailableEvent
import com.normerio.domain.model.loyalty.Metadata
import com.normerio.domain.model.loyalty.Time
import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.network.dto.loyalty.tms.AvailableEventDto
import com.normerio.network.dto.loyalty.tms.AvailableTimeSlotsDto
import com.normerio.network.dto.loyalty.tms.MetadataDto
import com.normerio.network.dto.loyalty.tms.TimeDto

fun AvailableTimeSlotsDto.transformAvailabilityTime(): TimeSlots =
    TimeSlots(
        bookingDate = bookingDateTime,
        partySize = partySize,
        locationCd = storeCode,
        times = times.flatMap { item ->
            item.availableTimes.map {
                it.toTime12Hours()
            }
        },
        externalLocationId = externalLocationId,
        externalSystemId = externalSystemId,
        noAvailabilityReasons = noAvailabilityReasons,
        status = status,
        errors = errors,
        requestId = requestId,
        metadata = metadata.transformMetadata()
    )

private fun MetadataDto.transformMetadata(): Metadata =
    Metadata(
        specialRequestRequired = specialRequestRequired,
        timeSlotLockRequired = timeSlotLockRequired,
        multipleSeatingArea = multipleSeatingArea,
        availableEvent = availableEvent?.map { it.transformAvailableEvent() }
    )

private fun AvailableEventDto.transformAvailableEvent(): AvailableEvent =
    AvailableEvent(
        eventId = eventId,
        eventName = eventName,
        eventDescription = eventDescription,
        times = times.map {
            it.transformTime()
        }
    )

private fun TimeDto.transformTime(): Time =
    Time(
        area = area,
        availableTimes = availableTimes
    )
