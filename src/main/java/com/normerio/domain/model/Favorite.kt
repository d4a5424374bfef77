/*
 * Describes a favorite entry with vendor details and a product list; every field is optional, and
 * products defaults to empty.
 */
package com.normerio.domain.model

data class Favorite(
    val disabled: Boolean? = null,
    val id: Long? = null,
    val isDefault: Boolean? = null,
    val name: String? = null,
    val online: Boolean? = null,
    val vendorNumber: Long? = null,
    val vendorName: String? = null,
    val products: List<FavoriteProduct>? = emptyList(),
)
