/*
 * Groups eleven required fields describing slot availability for a booking date and party size,
 * including TimeDto slots, reason and error strings, and MetadataDto.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableTimeSlotsDto(
    val bookingDateTime: String,
    val partySize: Int,
    val storeCode: String,
    val externalLocationId: String,
    val externalSystemId: String,
    val times: List<TimeDto>,
    val noAvailabilityReasons: List<String>,
    val status: String,
    val errors: List<String>,
    val requestId: String,
    val metadata: MetadataDto,
)
