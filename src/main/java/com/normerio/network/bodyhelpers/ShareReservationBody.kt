/*
 * Holds the fields of a share-reservation request; Moshi generates its JSON adapter, and only
 * arriveTime and receivePromotions carry constructor defaults, null and false respectively.
 */
package com.normerio.network.bodyhelpers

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
