/*
 * Holds the optional list of applied rewards read from the JSON key "rewards", null when that key
 * is absent.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

@JsonClass(generateAdapter = true)
data class AppliedRewardsDto(
    @field:JsonKey(name = "rewards") val rewards: List<AppliedrewardDto>? = null
)
