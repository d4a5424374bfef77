/*
 * Builds a domain Reservation from a reservation response. Concept id, unit id and the promotions
 * flag come from the request body, and everything else comes from the response and its metadata,
 * with absent text turned into empty strings.
 */
package com.normerio.network.transform.tms

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.fromDateTimeToString
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.dto.loyalty.tms.ReservationTMSDto

/**
 * reservationDate is parsed into a date-time and written back through fromDateTimeToString rather
 * than copied as received.
 */
fun ReservationTMSDto.transformReservationTMS(reservationBody: ReservationBody): Reservation {

    // email and shareEmails both come from metadata.shareEmails, occasion and specialOccasion both
    // come from metadata.occasion, and only the first error becomes errorMessage.
    return Reservation(
        conceptId = reservationBody.conceptId.toString(),
        unitId = reservationBody.unitId.toString(),
        locationCode = locationCode,
        email = metadata.shareEmails ?: "",
        errorMessage = errors?.firstOrNull() ?: "",
        firstName = metadata.firstName ?: "",
        lastName = metadata.lastName ?: "",
        mobileNumber = metadata.mobileNumber ?: "",
        occasion = metadata.occasion ?: "",
        partyKey = reservationId,
        partySize = partySize.toString(),
        receivePromotions = reservationBody.receivePromotions,
        reservationDate = reservationDate.dateStringToLocalDateTime().fromDateTimeToString(),
        specialOccasion = metadata.occasion ?: "",
        specialRequest = specialRequest,
        timeSelected = metadata.arriveTime ?: "",
        shareEmails = metadata.shareEmails ?: "",
        shareMessage = metadata.shareMessage ?: "",
        message = message
    )
}
