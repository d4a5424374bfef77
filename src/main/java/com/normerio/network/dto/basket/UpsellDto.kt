/*
 * Describes an upsell block with a title, item list and type, all required.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpsellDto(
    val title: String,
    val items: List<ItemDto>,
    val type: String
)
