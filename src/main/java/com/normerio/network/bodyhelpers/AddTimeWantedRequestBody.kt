/*
 * Request body for the wanted time: a manual flag and optional date and time parts.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddTimeWantedRequestBody(
    val ismanualfire: Boolean?,
    val year: Int?,
    val month: Int?,
    val day: Int?,
    val hour: Int?,
    val minute: Int?
)
