/*
 * Describes one basket product as read from JSON. Moshi generates its adapter, only id and
 * productId must be present, and every other field falls back to its default when absent.
 */
package com.normerio.network.dto.basket

import com.normerio.network.dto.ChoiceDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

/**
 * Both costs default to 0.0 when the JSON omits them.
 */
@JsonClass(generateAdapter = true)
data class BasketProductDto(
    @field:JsonKey(name = "basecost") val basecost: Double = 0.0,
    @field:JsonKey(name = "choices") val choices: List<ChoiceDto>? = null,
    @field:JsonKey(name = "customdata") val customdata: String? = null,
    @field:JsonKey(name = "id") val id: Long,
    @field:JsonKey(name = "name") val name: String? = null,
    @field:JsonKey(name = "productId") val productId: Long,
    @field:JsonKey(name = "quantity") val quantity: Int? = null,
    @field:JsonKey(name = "recipient") val recipient: String? = null,
    @field:JsonKey(name = "specialinstructions") val specialinstructions: String? = null,
    @field:JsonKey(name = "totalcost") val totalcost: Double = 0.0,
)
