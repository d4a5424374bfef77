/*
 * Moshi request body for one product; @Json maps camelCase properties such as productId to
 * lowercase keys, only productId and quantity are non-null, and @Keep keeps the class during
 * shrinking.
 */
package com.normerio.network.bodyhelpers

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

@JsonClass(generateAdapter = true)
@Keep
data class ProductRequestBody(
    @field:JsonFieldName(name = "productid")
    val productId: Long,

    @field:JsonFieldName(name = "quantity")
    val quantity: Int,

    @field:JsonFieldName(name = "options")
    val options: String?,

    @field:JsonFieldName(name = "specialinstructions")
    val specialInstructions: String?,

    @field:JsonFieldName(name = "recipient")
    val recipient: String?
)
