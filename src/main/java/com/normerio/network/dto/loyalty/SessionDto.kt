/*
 * Holds one session's identifier, timestamp, cap and active flags, optional error text and guest
 * list.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionDto(
    val sessionId: Int,
    val sessionDateTime: String,
    var hasCapReached: Boolean,
    val isActive: Boolean,
    val errorMessage:String?,
    val numberOfGuestList: List<GuestsDto>,
)
