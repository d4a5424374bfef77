/*
 * Holds one favorite's flags, vendor and products; products default to empty but stay nullable.
 */
package com.normerio.network.dto.favorite

data class FavoriteDto(
    val disabled: Boolean? = null,
    val id: Long? = null,
    val isdefault: Boolean? = null,
    val name: String? = null,
    val online: Boolean? = null,
    val vendorid: Long? = null,
    val vendorname: String? = null,
    val products: List<FavoriteProductDto>? = listOf()
)
