/*
 * Holds one reservation request (guest contact, party size, date, time slot, area and restaurant
 * details) as an immutable value that can be passed between Android components. Every field has a
 * default, so an empty instance can be built and filled in with copy.
 */
package com.normerio.domain.model.dorveto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from these constructor properties, so the metadata type must
 * also be parcelable.
 */
@Parcelize
data class DorveTo(
    val conceptId: String = "",
    val unitId: String = "",
    val storeId: Long = 0,
    val restaurantName: String? = null,
    val restaurantAddress: String? = null,
    val restaurantTelephone: String? = null,
    val emailAddress: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val mobileNumber: String = "",
    val occasion: String = "",
    val partySize: Int = 0,
    val marketingOptIn: Boolean = false,
    val reservationDate: String = "",
    val eventName: String = "",
    val sessionId: String = "",
    val specialRequest: String = "",
    val reservationArea: String= "",
    val timeSlot: String = "",
    val source: String = "",
    val callAhead: Boolean= false,
    val metadata: DorveToMetadata = DorveToMetadata()
) : Parcelable
