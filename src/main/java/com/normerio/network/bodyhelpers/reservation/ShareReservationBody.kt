/*
 * Describes one reservation-sharing body for Moshi to serialize. Only arriveTime and
 * receivePromotions have defaults. specialOccasion and occasion accept null but must still be
 * passed.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareReservationBody(
    val conceptId: Int,
    val unitId: Int,
    val arriveTime: Any? = null,
    val email: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val partySize: Int,
    val receivePromotions: Boolean = false,
    val reservationDate: String,
    val specialOccasion: String?,
    val occasion: String?,
    val shareEmails: String,
    val shareMessage: String
)
