/*
 * Two nullable flags, held by both ProductDetails and each SavedProductChoice.
 */
package com.normerio.domain.model.product

data class SavedProductAvailability(
    val available: Boolean?,
    val isDeleted: Boolean?
)
