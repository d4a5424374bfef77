/*
 * JSON model for one ordered product with its choices, quantity, recipient and special
 * instructions; all five properties are non-null with no defaults, so the adapter requires every
 * key.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

@JsonClass(generateAdapter = true)
data class Product(
    @field:JsonFieldName(name = "chainproductid")
    val chainproductid: String,
    @field:JsonFieldName(name = "choices")
    val choices: List<Choice>,
    @field:JsonFieldName(name = "quantity")
    val quantity: Int,
    @field:JsonFieldName(name = "recipient")
    val recipient: String,
    @field:JsonFieldName(name = "specialinstructions")
    val specialinstructions: String
)
