/*
 * Pairs an area name with its available time strings for JSON.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeDto(
  val area: String,
  val availableTimes: List<String>
)
