/*
 * Carries one event's id, name, description and TimeDto list; Moshi maps it to and from JSON.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableEventDto(
    val eventId: String,
    val eventName: String,
    val eventDescription: String,
    val times: List<TimeDto>,
)
