package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * All fields are nullable with null defaults, so a fee tier with missing keys still deserializes.
 */
@JsonClass(generateAdapter = true)
data class DeliveryFeeTierDto(
    val amount: Double? = null,
    @field:c_2(name = "feeType") val feetype: String? = null,
    @field:c_2(name = "subtotalMinimum") val subtotalminimum: Int? = null
)
