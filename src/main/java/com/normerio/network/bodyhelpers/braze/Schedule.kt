package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Localize send times
 *
 * @property time is a time to send.
 * @property inLocalTime determines whether the send should occur at the given time according to the recipient’s local timezone.
 * Default is `true`.
 * @property atOptimalTime determines whether the send should occur at the optimal time. Default is `false`.
 */
@JsonClass(generateAdapter = true)
data class Schedule(
    @Json(name = "time")
    val time: String,
    @Json(name = "in_local_time")
    val inLocalTime: Boolean = true,
    @Json(name = "at_optimal_time")
    val atOptimalTime: Boolean = false
)
