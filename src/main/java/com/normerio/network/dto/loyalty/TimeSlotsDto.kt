/*
 * Carries booking times for a date, party size and location; JSON fields that are missing keep
 * their defaults.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSlotsDto(
    val bookingDate: String = "",
    val partySize: Int = 0,
    val locationCd: String = "",
    val times: List<String>? = null
)
