/*
 * One delivery fee tier; amount has no @Json name, so its key is "amount", while the other two map
 * to camelCase keys.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class DeliveryFeeTierDto(
    val amount: Double? = null,
    @field:Json(name = "feeType") val feetype: String? = null,
    @field:Json(name = "subtotalMinimum") val subtotalminimum: Int? = null
)
