/*
 * Holds one basket item with numeric ids, name, cost kept as text, short description and minimum
 * and maximum quantity, every field non-null.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class ItemDto(
    val id: Long,
    val name: String,
    val cost: String,
    @field:Json(name = "shortdescription")
    val shortDescription: String,
    @field:Json(name = "minquantity")
    val minQuantity: Int,
    @field:Json(name = "maxquantity")
    val maxQuantity: Int,
    @field:Json(name = "chainproductid")
    val chainProductId: Long
)
