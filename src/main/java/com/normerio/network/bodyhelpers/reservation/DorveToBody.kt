/*
 * Carries a reservation request's store, event, guest contact, party size and promotion data,
 * serializable by Moshi and passable as a Parcelable.
 */
package com.normerio.network.bodyhelpers.reservation

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only the four store fields have defaults: storeId 0, the others null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DorveToBody(
    val storeId: Long? = 0,
    val storeName: String? = null,
    val address: String? = null,
    val telephone: String? = null,
    val conceptId: Int,
    val unitId: Int,
    val eventId: Int,
    val eventName: String,
    val eventDate: String,
    var firstName: String,
    var lastName: String,
    var mobileNumber: String,
    var email: String,
    val partySize: Int,
    var receivePromotions: Boolean
) : Parcelable
