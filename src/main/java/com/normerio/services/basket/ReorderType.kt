/*
 * Tells a reorder of a favorite from a reorder of a recent order; both carry the same two lists,
 * defaulting to empty.
 */
package com.normerio.services.basket

import com.normerio.domain.model.BasketProduct

sealed class ReorderType {
    data class Favorite(
        val availableItemsList: List<String> = emptyList(),
        val listProducts: List<BasketProduct> = emptyList()
    ) : ReorderType()

    data class Recent(
        val availableItemsList: List<String> = emptyList(),
        val listProducts: List<BasketProduct> = emptyList()
    ) : ReorderType()
}
