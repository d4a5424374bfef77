/*
 * Carries one event's details from JSON; eventId, isActive, sessions and errorMessage have no
 * defaults, version defaults to "0", and the other nullable fields default to null.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDetailsDto (
    val eventId : Int,
    val eventName : String? = null,
    val eventType : String? = null,
    val eventDescription : String? = null,
    val availableDates : List<String>? = null,
    val version : String? = "0",
    val isActive : Boolean,
    val locationCode : String? = null,
    val externalLocationId : String? = null,
    val externalSystemId : String? = null,
    val errorMessage : String?,
    val sessions : List<SessionDto>
)
