package com.normerio.network.bodyhelpers

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import serialization.JsonFieldName

/**
 * Keep stops shrinking from renaming or removing this class; options, specialInstructions and
 * recipient may be null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ProductRequestBody(
    @field:JsonFieldName("productid")
    val productId: Long,

    @field:JsonFieldName("quantity")
    val quantity: Int,

    @field:JsonFieldName("options")
    val options: String?,

    @field:JsonFieldName("specialinstructions")
    val specialInstructions: String?,

    @field:JsonFieldName("recipient")
    val recipient: String?
)
