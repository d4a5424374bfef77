/*
 * Immutable model of one event with its Session records nested in a two-level string-keyed map;
 * unlike Events and SpecialEvent it is not Parcelable.
 */
package com.normerio.domain.model.dorveto

import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum

data class EventDetails(
    val eventId: Int? = null,
    val eventName: String? = null,
    val eventType: String? = null,
    val eventDescription: String,
    val availableDates: List<String>,
    val version: String = "0",
    val isActive: Boolean,
    val locationCode: String,
    val externalLocationId: String,
    val externalSystemId: TmsExternalSystemIdEnum,
    val errorMessage: String?,
    val sessions: Map<String, Map<String, Session>>
)
