/*
 * Three optional strings for one range, read and written by DateRangeDtoJsonAdapter.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateRangeDto(
    val end: String? = null,
    val start: String? = null,
    val weekday: String? = null,
)
