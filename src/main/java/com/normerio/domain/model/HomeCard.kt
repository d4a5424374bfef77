/*
 * Holds one home card's title, body, button text, image URL and action; every field may be null.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCard(
    val cardId: String?,
    val cardBody: String?,
    val cardButtonTitle: String?,
    val cardImageUrl: String?,
    val cardTitle: String?,
    val cardAction: String?,
)
