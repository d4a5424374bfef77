/*
 * Converts a TMS reservation DTO into the DorveTo domain model in one expression. Most nested
 * metadata fields move up to the top level, and the event details are rebuilt into a smaller
 * DorveToMetadata.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.fromDateTimeToString
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.domain.model.dorveto.DorveToMetadata
import com.normerio.network.dto.loyalty.tms.dorveto.DorveToDto

/**
 * Both conceptId and unitId are looked up from the same locationCode. The reservation date is
 * parsed and then reformatted rather than copied. A missing eventVersion or eventSessionId becomes
 * 0, while valueOf throws IllegalArgumentException when externalSystemId names no enum constant.
 */
fun DorveToDto.transformDorveToTMS(): DorveTo = DorveTo(
    conceptId = this.locationCode.toConceptIdByExtRef(),
    unitId = this.locationCode.toUnitIdByExtRef(),
    firstName = this.metadata.firstName,
    lastName = this.metadata.lastName,
    mobileNumber = this.metadata.mobileNumber,
    occasion = this.metadata.occasion,
    partySize = this.partySize,
    specialRequest = this.specialRequest,
    source = this.metadata.source,
    emailAddress = this.metadata.shareEmails,
    timeSlot = this.metadata.arriveTime,
    reservationDate = this.reservationDate.dateStringToLocalDateTime().fromDateTimeToString(),
    callAhead = this.metadata.callAhead,
    metadata = DorveToMetadata(
        eventId = this.metadata.eventId.toInt(),
        eventVersion = this.metadata.eventVersion ?: 0,
        eventSessionId = this.metadata.eventSessionId ?: 0,
        externalSystemId = TmsExternalSystemIdEnum.valueOf(this.externalSystemId)
    )
)
