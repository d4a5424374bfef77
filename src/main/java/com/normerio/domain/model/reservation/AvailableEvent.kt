/*
 * An event with its id, name, description and bookable times for each area.
 */
package com.normerio.domain.model.reservation

data class AvailableEvent(
    val eventId: String,
    val eventName: String,
    val eventDescription: String,
    val times: List<AvailableTimes>,
)
