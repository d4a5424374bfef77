/*
 * Parcelable event entry with an id, name, description and optional times; the strings default to
 * empty.
 */
package com.normerio.domain.model.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableEvent(
    val eventId: String = "",
    val eventName: String = "",
    val eventDescription: String = "",
    val times: List<Time>? = null
): Parcelable
