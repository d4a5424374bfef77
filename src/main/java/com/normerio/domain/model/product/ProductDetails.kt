/*
 * Holds product contents for both the create payload and SavedProduct; every field, list and list
 * element may be null.
 */
package com.normerio.domain.model.product

data class ProductDetails(
    val name: String?,
    val chainProductId: String?,
    val recipient: String?,
    val specialInstructions: String?,
    val quantity: Int?,
    val choices: List<SavedProductChoice?>?,
    val availability: SavedProductAvailability?,
    val images: List<SavedProductImage?>?
)
