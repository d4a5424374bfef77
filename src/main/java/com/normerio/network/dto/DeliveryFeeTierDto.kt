package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import mb.c_2

/**
 * All fields are nullable with null defaults, so a fee tier with missing keys still deserializes.
 */
@JsonClass(generateAdapter = true)
data class DeliveryFeeTierDto(
    val amount: Double? = null,
    @field:c_2("feeType") val feetype: String? = null,
    @field:c_2("subtotalMinimum") val subtotalminimum: Int? = null
)
