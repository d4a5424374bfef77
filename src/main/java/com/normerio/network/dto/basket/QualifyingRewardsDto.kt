/*
 * Wraps the list of qualifying rewards kept under a required rewards key.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class QualifyingRewardsDto(
    val rewards: List<QualifyingRewardDto>
)
