package com.normerio.domain.model

import com.squareup.moshi.JsonClass
import serialization.JsonName

/**
 * cards is non-null, so the adapter rejects a missing or null array.
 */
@JsonClass(generateAdapter = true)
data class HomeCards(
    @field:JsonName("cards")
    val cards: List<HomeCard>,
)
