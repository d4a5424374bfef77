/*
 * Holds six required, non-null event fields; @JsonClass asks Moshi for a dedicated adapter.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialEventDto(
    val eventId: Int,
    val eventName: String,
    val eventType: String,
    val eventDescription: String,
    val version: String,
    val isActive: Boolean
)
