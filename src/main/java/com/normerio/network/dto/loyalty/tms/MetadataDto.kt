/*
 * Moshi model with three required non-null flags and an optional AvailableEventDto list that may
 * be null.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataDto(
    val specialRequestRequired: Boolean,
    val timeSlotLockRequired: Boolean,
    val multipleSeatingArea: Boolean,
    val availableEvent: List<AvailableEventDto>?
)
