package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.JsonFieldName

/**
 * All five fields are required and non-null; choices may be an empty list but not absent.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @field:JsonFieldName("chainproductid")
    val chainproductid: String,
    @field:JsonFieldName("choices")
    val choices: List<Choice>,
    @field:JsonFieldName("quantity")
    val quantity: Int,
    @field:JsonFieldName("recipient")
    val recipient: String,
    @field:JsonFieldName("specialinstructions")
    val specialinstructions: String
)
