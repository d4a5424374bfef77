/*
 * Wraps a nullable list of nullable SavedProduct entries together with one imagePath.
 */
package com.normerio.domain.model.product

data class RetrieveSavedFavoriteProduct(
    val imagePath: String?,
    val savedProducts: List<SavedProduct?>?
)
