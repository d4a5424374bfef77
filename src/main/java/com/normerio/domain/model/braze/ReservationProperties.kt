/*
 * Holds an optional list of Push entries, serialized by a generated Moshi adapter.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationProperties(
    val pushs: List<Push>? = null
)
