/*
 * Describes one item by id, with its cost as text and optional quantity limits.
 */
package com.normerio.domain.model

data class Item(
    val id: Long,
    val name: String?,
    val cost: String?,
    val description: String?,
    val minimumQuantity: Int?,
    val maximumQuantity: Int?,
    val chainProductId: Long?
)
