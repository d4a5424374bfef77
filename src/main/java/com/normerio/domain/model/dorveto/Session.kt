/*
 * One dated session of an event, stored inside EventDetails.sessions; areas, errorMessage and
 * guest options may be null.
 */
package com.normerio.domain.model.dorveto

data class Session(
    val sessionId: Int,
    val sessionDateTime: String,
    val areas: List<String>?,
    val hasCapReached: Boolean,
    val isActive: Boolean,
    val errorMessage: String?,
    val numberOfGuestList:List<Guests>?)
