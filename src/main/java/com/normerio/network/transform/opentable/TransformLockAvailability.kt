/*
 * Converts the TMS lock response into LockAvailability. It parses expiresAt with toLocalDateTime
 * and copies each remaining field unchanged.
 */
package com.normerio.network.transform.opentable

import com.normerio.domain.logic.toLocalDateTime
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.network.dto.loyalty.tms.LockTMSDto

fun LockTMSDto.transformLockAvailability(): LockAvailability =
    LockAvailability(
        expiresAt = expiresAt.toLocalDateTime(),
        externalSystemId = externalSystemId,
        errors = errors,
        status = status,
        requestId = requestId,
        storeCode = storeCode,
        reservationToken = reservationToken,
        externalLocationId = externalLocationId
    )
