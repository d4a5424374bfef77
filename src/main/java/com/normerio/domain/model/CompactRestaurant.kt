/*
 * Carries one restaurant's address, coordinates, contact, opening and ordering flags, calendars
 * and an optional Config as a single value object that can be passed through a Parcel.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property into the Parcel, so RestaurantCalendar and Config
 * must be parcelable too; calendars is a var, so it can be swapped after construction, and equals
 * and hashCode then use the new list.
 */
@Parcelize
data class CompactRestaurant(
    val id: Long,
    val streetAddress: String?,
    val supportedTimeModes: List<String>? = emptyList(),
    val latitude: Double?,
    val longitude: Double?,
    val state: String?,
    val city: String?,
    val zip: String?,
    val telephone: String?,
    val isCurrentlyOpen: Boolean?,
    val isAvailable: Boolean?,
    val storeName: String?,
    val distance: Float?,
    val canDeliver: Boolean?,
    val canPickup: Boolean?,
    val supportsCurbside: Boolean?,
    val extRef: String?,
    var calendars: List<RestaurantCalendar>? = emptyList(),
    val specialInstructionsMaxLength: Int?,
    val utcOffSet: Int?,
    val isReservationSupported: Boolean = true,
    val isWineDinnerSupported: Boolean = false,
    val isAlternateUrl:Config?=null,
    val isPrivateRestaurant :Boolean,
    val hasOnlineOrderingSupport:Boolean?
) : Parcelable
