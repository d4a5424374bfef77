/*
 * Carries one loyalty special event, read from JSON through a Moshi-generated adapter.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialEvent(
    val eventID: Int,
    val eventName: String,
    val eventDescription: String,
    val isActive: Boolean,
)
