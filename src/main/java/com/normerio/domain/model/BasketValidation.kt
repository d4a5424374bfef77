/*
 * Holds the tax, fees, handoff charge, subtotal and total for a basket as Float amounts, with the
 * taxes kept as String and Float pairs.
 */
package com.normerio.domain.model

data class BasketValidation
    (
    val basketId: String?,
    val tax: Float,
    val taxes: List<Pair<String, Float>>,
    val customerHandoffCharge: Float,
    val fees: List<Fee>,
    val subTotal: Float,
    val total: Float,
    val readyTime: String? = null,
    val posReferenceResponse: String,
    val totalFees: Float
)
