package com.normerio.network.transform.commonreservations

import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.network.dto.loyalty.reservation.TimeSlotsDto

/**
 * locationCd on the transfer object is carried over as is.
 */
fun transformTimeSlots(timeSlotsDto: TimeSlotsDto) = TimeSlots(
    bookingDate = timeSlotsDto.bookingDate,
    partySize = timeSlotsDto.partySize,
    locationCd = timeSlotsDto.locationCd,
    times = timeSlotsDto.times
)
