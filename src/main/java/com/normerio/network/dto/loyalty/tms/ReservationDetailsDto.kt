/*
 * Plain holder for reservation details, with partySize typed as Long. Only occasion, source and
 * errors accept null; every other constructor argument must be non-null.
 */
package com.normerio.network.dto.loyalty.tms

class ReservationDetailsDto(
    val bookingDateTime: String,
    val partySize: Long,
    val locationCode: String,
    val externalLocationId: String,
    val externalSystemId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val occasion: String?,
    val reservationId: String,
    val specialRequest: String,
    val status: String,
    val source: String?,
    val errors: String?,
    val requestId: String
)
