package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass
import serialization.JsonKey

/**
 * Every field defaults to null, so an empty JSON object or a missing "rewards" key still yields an
 * instance.
 */
@JsonClass(generateAdapter = true)
data class AppliedRewardsDto(
    @field:JsonKey("rewards") val rewards: List<AppliedrewardDto>? = null
)
