/*
 * One choice in ProductDetails.choices; nested choices are typed Any?, so readers must cast them.
 */
package com.normerio.domain.model.product

data class SavedProductChoice(
    val name: String?,
    val chainChoiceId: String?,
    val quantity: Int?,
    val choices: List<Any?>?,
    val availability: SavedProductAvailability?
)
