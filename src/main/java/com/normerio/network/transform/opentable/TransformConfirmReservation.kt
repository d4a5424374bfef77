/*
 * Builds the Reservation domain object from TMS reservation responses. transformConfirmReservation
 * creates a fresh Reservation from the confirm response plus the request body.
 * transformReservationDetails overlays the details response onto an existing Reservation through
 * copy, so fields it does not list keep their earlier values. Both resolve externalSystemId with
 * enum valueOf, which throws IllegalArgumentException when the string matches no constant name
 * exactly.
 */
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
 * Nullable metadata strings default to "". The errors list is joined with joinToString's default
 * ", " separator, so ["a","b"] gives "a, b", and null errors give "". receivePromotions comes from
 * the request body, not the response. occasion fills both occasion and specialOccasion.
 * reservationDate merges the date with arriveTime.
 */
fun ReservationTMSDto.transformConfirmReservation(reservationTMSBody: ReservationTMSBody): Reservation =
    Reservation(
        locationCode = locationCode,
        email = metadata.shareEmails.orEmpty(),
        errorMessage = errors?.joinToString().orEmpty(),
        message = message,
        firstName = metadata.firstName.orEmpty(),
        lastName = metadata.lastName.orEmpty(),
        mobileNumber = metadata.mobileNumber.orEmpty(),
        occasion = metadata.occasion.orEmpty(),
        partyKey = reservationId,
        partySize = partySize.toString(),
        receivePromotions = reservationTMSBody.marketingOptIn,
        reservationDate = reservationDate.toFormatCustomDateTime(
            time = metadata.arriveTime
        ),
        specialOccasion = metadata.occasion.orEmpty(),
        timeSelected = metadata.arriveTime.orEmpty(),
        specialRequest = specialRequest,
        shareMessage = metadata.shareMessage.orEmpty(),
        externalSystemId = TmsExternalSystemIdEnum.valueOf(externalSystemId)
    )

/**
 * conceptId and unitId are both derived from locationCode. reservationDate takes bookingDateTime
 * unchanged, without the date-and-time formatting used in the confirm mapping.
 */
fun ReservationDetailsDto.transformReservationDetails(reservation: Reservation): Reservation =
    reservation.copy(
        conceptId = locationCode.toConceptIdByExtRef(),
        email = email,
        firstName = firstName,
        lastName = lastName,
        unitId = locationCode.toUnitIdByExtRef(),
        mobileNumber = mobileNumber,
        occasion = occasion.orEmpty(),
        partySize = partySize.toString(),
        reservationDate = bookingDateTime,
        specialRequest = specialRequest,
        specialOccasion = occasion.orEmpty(),
        externalSystemId = TmsExternalSystemIdEnum.valueOf(externalSystemId)
    )
