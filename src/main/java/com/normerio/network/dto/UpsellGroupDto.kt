/*
 * Holds an optional list of upsell entries read from a "groups" key.
 */
package com.normerio.network.dto

import com.normerio.network.dto.basket.UpsellDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpsellGroupDto(
    val groups: List<UpsellDto>?
)
