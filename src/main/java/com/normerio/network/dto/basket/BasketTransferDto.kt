/*
 * Pairs a basket with the item names that failed to transfer.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketTransferDto(
    val basket: BasketDto,
    val itemsnottransferred: List<String>,
)
