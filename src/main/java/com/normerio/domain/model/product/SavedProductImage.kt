/*
 * One image in ProductDetails.images; each of its five fields may be null.
 */
package com.normerio.domain.model.product

data class SavedProductImage(
    val groupName: String?,
    val description: String?,
    val isDefault: Boolean?,
    val fileName: String?,
    val url: String?
)
