/*
 * Reservation form fields, mostly strings. Every property has a default, so a JSON object missing
 * keys still decodes. Missing strings become empty and saveInfo becomes false. receivePromotions
 * and the other nullable fields default to null, which keeps "not given" distinct from false or
 * empty.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationDto(
    val conceptId: String = "",
    val unitId: String = "",
    val locationCode: String = "",
    val email: String = "",
    val errorMessage: String? = null,
    val firstName: String = "",
    val lastName: String = "",
    val mobileNumber: String = "",
    val occasion: String = "",
    val partyKey: String? = null,
    val partySize: String = "",
    val receivePromotions: Boolean? = null,
    val reservationDate: String = "",
    val saveInfo: Boolean = false,
    val specialOccasion: String = "",
    val timeSlots: List<String>? = null,
    val waitQuote: String? = null,
    val shareEmails: String? = null,
    val shareMessage: String? = null,
    val storePhoneNumber: String? = null,
    val postalCode: String? = null,
)
