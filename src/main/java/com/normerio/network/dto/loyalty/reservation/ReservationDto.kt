/*
 * Holds one loyalty reservation's data as a Moshi-serialized value class with no logic; most text
 * fields default to empty strings, while the optional ones default to null.
 */
package com.normerio.network.dto.loyalty.reservation

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter falls back to the constructor defaults when a JSON key is absent. An
 * explicit JSON null for a non-null property such as email makes parsing throw instead.
 */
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
    val receivePromotions:Boolean? = null,
    val reservationDate: String = "",
    val saveInfo: Boolean = false,
    val specialOccasion: String = "",
    val timeSlots: List<String>? = null,
    val waitQuote: String? = null,
    val shareEmails: String? = null,
    val shareMessage: String? = null,
    val storePhoneNumber: String? = null,
    val postalCode: String? = null
)
