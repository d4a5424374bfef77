/*
 * Holds one product of a recent order as parsed from JSON; every property is nullable, and only
 * chainProductId and productId have default values, both null.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RecentOrderProductDto(
    @field:Json(name = "chainproductid")
    val chainProductId: Long? = null,
    val choices: List<RecentOrderChoiceDto>?,
    @field:Json(name = "id")
    val productId: Long? = null,
    @field:Json(name = "custompassthroughdata")
    val custompassthroughdata: String?,
    val name: String?,
    val quantity: Int?,
    val specialinstructions: String?,
    val totalcost: Float?
)
