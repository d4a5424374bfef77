/*
 * Holds one product error; every field is nullable, so any may be absent.
 */
package com.normerio.domain.model

data class ProductError(
    val message: String?,
    val num: Int?,
    val optionID: Long?,
    val productID: Long?,
    val name: String?,
)
