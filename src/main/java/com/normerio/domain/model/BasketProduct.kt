/*
 * Basket line with its own id separate from productId, plus quantity, base and total cost, and the
 * chosen options.
 */
package com.normerio.domain.model

data class BasketProduct(
    val id: Long,
    val productId: Long,
    val name: String?,
    val quantity: Int,
    val baseCost: Double,
    val totalCost: Double,
    val specialInstructions: String?,
    val customData: String?,
    val recipient: String?,
    val choices: List<Choice>
)
