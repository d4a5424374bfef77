/*
 * Holds one saved product; every field is nullable and defaults to null, so any subset of fields
 * can be supplied.
 */
package com.normerio.domain.model

data class FavoriteProduct (
    val choices: List<FavoriteChoice>? = null,
    val isDisabled: Boolean? = null,
    val name: String? = null,
    val productNumber: Long? = null,
    val quantity: Int? = null,
    val recipient: String? = null,
    val specialInstructions: String? = null,
)
