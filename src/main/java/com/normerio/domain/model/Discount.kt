/*
 * Carries a discount's numeric amount, a description and an optional type.
 */
package com.normerio.domain.model

data class Discount(
    val amount: Float,
    val description: String,
    val type: String?,
)
