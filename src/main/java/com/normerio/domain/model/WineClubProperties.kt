/*
 * Wine club data read through a generated Moshi adapter: wine details, prices and screen body
 * sections.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WineClubProperties(
    val wineName: String,
    val wineImageUrl: String,
    val wineCalorie: Long,
    val wineVarietal: String,
    val prices: Prices,
    val screenBody: List<ScreenBody>,
)
