/*
 * Fee payload whose amount, description and note are all optional and default to null, each mapped
 * to a JSON key of the same name.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

import com.squareup.moshi.Json as SerializedField

@JsonClass(generateAdapter = true)
data class FeeDto(
    @SerializedField(name = "amount")
    val amount: Float? = null,
    @SerializedField(name = "description")
    val description: String? = null,
    @SerializedField(name = "note")
    val note: String? = null
)
