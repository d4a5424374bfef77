package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import serialization.Json

/**
 * Define properties to be included to Braze
 *
 * @property reservationPartyKey ID of the reservation party.
 * @property dorveToEventName Name of the special event.
 * @property restaurantName Name of the reservation’s restaurant.
 * @property reservationTime Time of the reservation.
 * @property reservationPartySize Number of guests in the reservation party
 * @property reservationOccasion Occasion of the reservation
 * @property reservationTimeOffset offset applied to the reservation time
 */
@JsonClass(generateAdapter = true)
data class TriggerProperties(
    @Json("reservation_party_key")
    val reservationPartyKey: String? = null,
    @Json("special_reservation_event_name")
    val dorveToEventName: String? = null,
    @Json("restaurant_name")
    val restaurantName: String,
    @Json("reservation_time")
    val reservationTime: String,
    @Json("reservation_party_size")
    val reservationPartySize: String,
    @Json("reservation_occasion")
    val reservationOccasion: String? = null,
    @Json("reservation_time_offset")
    val reservationTimeOffset: Long
)
