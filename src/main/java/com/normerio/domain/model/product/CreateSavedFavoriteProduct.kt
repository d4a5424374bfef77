/*
 * Non-nullable payload that pairs a name, image path and id with one ProductDetails.
 */
package com.normerio.domain.model.product

data class CreateSavedFavoriteProduct(
    val name: String,
    val imagePath: String,
    val product: ProductDetails,
    val dateCreated: String,
    val id: Long
)
