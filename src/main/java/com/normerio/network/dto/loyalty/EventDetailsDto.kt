/*
 * JSON payload of three integer ids, an active flag, two nullable strings and a session list.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDetailsDto(
    val conceptId: Int,
    val unitId: Int,
    val eventId: Int,
    val errorMessage: String?,
    val source: String?,
    val isActive: Boolean,
    val sessions: List<SessionDto>,
)
