/*
 * Groups a titled, typed list of items offered as an upsell.
 */
package com.normerio.domain.model

data class Upsell(
    val title: String,
    val items: List<Item>,
    val type: String,
)
