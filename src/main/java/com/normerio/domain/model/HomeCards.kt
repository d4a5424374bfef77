/*
 * Wraps the list of home cards read from the JSON key "cards".
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class HomeCards(
    @field:JsonName(name = "cards")
    val cards: List<HomeCard>,
)
