/*
 * Holds one session read from JSON; area, errorMessage and numberOfGuestList may be null, and area
 * defaults to null when absent.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionDto(
    val sessionId: Int,
    val sessionDateTime: String,
    val area: List<String>? = null,
    val hasCapReached: Boolean,
    val isActive: Boolean,
    val errorMessage: String?,
    val numberOfGuestList: List<GuestsDto>?,
)
