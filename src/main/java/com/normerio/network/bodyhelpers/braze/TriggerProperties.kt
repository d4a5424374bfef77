package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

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
    @Json(name = "reservation_party_key")
    val reservationPartyKey: String? = null,
    @Json(name = "special_reservation_event_name")
    val dorveToEventName: String? = null,
    @Json(name = "restaurant_name")
    val restaurantName: String,
    @Json(name = "reservation_time")
    val reservationTime: String,
    @Json(name = "reservation_party_size")
    val reservationPartySize: String,
    @Json(name = "reservation_occasion")
    val reservationOccasion: String? = null,
    @Json(name = "reservation_time_offset")
    val reservationTimeOffset: Long
)
