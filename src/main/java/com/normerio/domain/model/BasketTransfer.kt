/*
 * Pairs a basket with a list of strings for items marked nontransferrable.
 */
package com.normerio.domain.model

data class BasketTransfer(
    val basket: Basket,
    val nontransferrableItems: List<String>
)
