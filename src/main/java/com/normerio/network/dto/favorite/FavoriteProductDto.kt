/*
 * Holds one favorite product with its choices, quantity, recipient and instructions; every field
 * defaults to null.
 */
package com.normerio.network.dto.favorite

data class FavoriteProductDto(
    val choices: List<FavoriteChoiceDto>? = null,
    val disabled: Boolean? = null,
    val name: String? = null,
    val productid: Long? = null,
    val quantity: Int? = null,
    val recipient: String? = null,
    val specialinstructions: String? = null
)
