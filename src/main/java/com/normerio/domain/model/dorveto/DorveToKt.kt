@file:JvmName("DorveToKt")

package com.normerio.domain.model.dorveto

import com.normerio.network.bodyhelpers.reservation.MetadataBody
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS

/**
 * Arguments are passed by position, so their order must match MetadataBody's constructor;
 * externalSystemId is sent as its name string.
 */
fun DorveToMetadata.toMetadataBody(
    reservationToken: String? = null,
    skipPreTimeSlotLock: Boolean = true
): MetadataBody = MetadataBody(
    this.eventId,
    this.eventVersion,
    this.eventSessionId,
    this.externalSystemId.name,
    skipPreTimeSlotLock,
    reservationToken
)

/**
 * The conceptId, unitId, storeId, restaurant fields, eventName and sessionId are not copied into
 * this body.
 */
fun DorveTo.toDorveToBody(
    reservationToken: String? = null,
    skipPreTimeSlotLock: Boolean = true
): DorveToBodyTMS = DorveToBodyTMS(
    this.emailAddress,
    this.firstName,
    this.lastName,
    this.mobileNumber,
    this.occasion,
    this.partySize,
    this.marketingOptIn,
    this.reservationDate,
    this.specialRequest,
    this.reservationArea,
    this.timeSlot,
    this.source,
    this.callAhead,
    this.metadata.toMetadataBody(reservationToken, skipPreTimeSlotLock),
)
