/*
 * Maps a reservation transfer object to the domain Reservation in a single expression.
 */
package com.normerio.network.transform.commonreservations

import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.dto.loyalty.reservation.ReservationDto

/**
 * Optional texts such as errorMessage, partyKey, waitQuote and postalCode default to empty
 * strings. receivePromotions defaults to false and timeSlots to a new empty list. Identity,
 * contact, party size and date fields are copied unchanged.
 */
fun transformReservation(reservationDto: ReservationDto) = Reservation(
    conceptId = reservationDto.conceptId,
    unitId = reservationDto.unitId,
    locationCode = reservationDto.locationCode,
    email = reservationDto.email,
    errorMessage = reservationDto.errorMessage ?: "",
    firstName = reservationDto.firstName,
    lastName = reservationDto.lastName,
    mobileNumber = reservationDto.mobileNumber,
    occasion = reservationDto.occasion,
    partyKey = reservationDto.partyKey ?: "",
    partySize = reservationDto.partySize,
    receivePromotions = reservationDto.receivePromotions ?: false,
    reservationDate = reservationDto.reservationDate,
    saveInfo = reservationDto.saveInfo,
    specialOccasion = reservationDto.specialOccasion,
    timeSlots = reservationDto.timeSlots ?: arrayListOf(),
    waitQuote = reservationDto.waitQuote ?: "",
    shareEmails = reservationDto.shareEmails ?: "",
    shareMessage = reservationDto.shareMessage ?: "",
    storePhoneNumber = reservationDto.storePhoneNumber ?: "",
    postalCode = reservationDto.postalCode ?: ""
)
