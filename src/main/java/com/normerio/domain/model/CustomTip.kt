/*
 * Pairs a tip amount with its percent, and both are required.
 */
package com.normerio.domain.model

data class CustomTip(
    val amount: Float,
    val percent: Int,
)
