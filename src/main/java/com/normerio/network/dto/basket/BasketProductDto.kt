package com.normerio.network.dto.basket

import com.normerio.network.dto.ChoiceDto
import com.squareup.moshi.JsonClass
import serialization.JsonKey

/**
 * Only id and productId lack defaults, so a payload missing either fails to parse. Every other
 * absent key takes the default declared here.
 */
@JsonClass(generateAdapter = true)
data class BasketProductDto(
    @field:JsonKey("basecost") val basecost: Double = 0.0,
    @field:JsonKey("choices") val choices: List<ChoiceDto>? = null,
    @field:JsonKey("customdata") val customdata: String? = null,
    @field:JsonKey("id") val id: Long,
    @field:JsonKey("name") val name: String? = null,
    @field:JsonKey("productId") val productId: Long,
    @field:JsonKey("quantity") val quantity: Int? = null,
    @field:JsonKey("recipient") val recipient: String? = null,
    @field:JsonKey("specialinstructions") val specialinstructions: String? = null,
    @field:JsonKey("totalcost") val totalcost: Double = 0.0,
)
