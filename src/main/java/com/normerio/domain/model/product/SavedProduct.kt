/*
 * One saved entry; unlike the create payload, its id is a nullable String.
 */
package com.normerio.domain.model.product

data class SavedProduct(
    val name: String?,
    val dateCreated: String?,
    val id: String?,
    val product: ProductDetails?
)
