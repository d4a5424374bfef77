package com.normerio.network.transform.opentable

import com.normerio.domain.logic.toFormatCustomDateTime
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import com.normerio.network.dto.loyalty.tms.ReservationDetailsDto
import com.normerio.network.dto.loyalty.tms.ReservationTMSDto

/**
 * Builds the confirmed Reservation from the response, taking only the marketing opt-in from the
 * request body. Missing metadata strings become empty strings and a missing callAhead becomes
 * false.
 */
fun ReservationTMSDto.transformConfirmReservation(reservationTMSBody: ReservationTMSBody): Reservation =
    Reservation(
        locationCode = locationCode,
        email = metadata.shareEmails.orEmpty(),
        errors = errors?.joinToString().orEmpty(),
        message = message,
        firstName = metadata.firstName.orEmpty(),
        lastName = metadata.lastName.orEmpty(),
        mobileNumber = metadata.mobileNumber.orEmpty(),
        occasion = metadata.occasion.orEmpty(),
        reservationId = reservationId,
        partySize = partySize.toString(),
        marketingOptInFlag = reservationTMSBody.marketingOptIn,
        reservationDate = toFormatCustomDateTime(
            date = reservationDate,
            time = metadata.arriveTime
        ),
        reservationOccasion = metadata.occasion.orEmpty(),
        reservationTime = metadata.arriveTime.orEmpty(),
        specialRequest = specialRequest,
        shareMessage = metadata.shareMessage.orEmpty(),
        tmsExternalSystemId = TmsExternalSystemIdEnum.valueOf(externalSystemId),
        callAhead = metadata.callAhead ?: false
    )

/**
 * Overlays booking details onto an existing Reservation. Fields not listed, such as
 * marketingOptInFlag and shareMessage, keep the values already in the reservation passed in.
 */
fun ReservationDetailsDto.transformReservationDetails(reservation: Reservation): Reservation =
    reservation.copy(
        concept = toConceptIdByExtRef(locationCode),
        email = email,
        firstName = firstName,
        lastName = lastName,
        unitId = toUnitIdByExtRef(locationCode),
        mobileNumber = mobileNumber,
        occasion = occasion.orEmpty(),
        partySize = partySize.toString(),
        reservationDate = bookingDateTime,
        specialRequest = specialRequest,
        reservationOccasion = occasion.orEmpty(),
        tmsExternalSystemId = TmsExternalSystemIdEnum.valueOf(externalSystemId)
    )
