/*
 * Holds booking date, party size, location and times; each has a default applied when its key is
 * missing from JSON.
 */
package com.normerio.network.dto.loyalty.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSlotsDto(
    val bookingDate: String = "",
    val partySize: Int = 0,
    val locationCd: String = "",
    val times: List<String>? = null
)
