package com.normerio.network.dto

import com.squareup.moshi.JsonClass

import serialization.SerializedField

/**
 * Every field has a default, so an empty object parses to all nulls.
 */
@JsonClass(generateAdapter = true)
data class FeeDto(
    @SerializedField("amount")
    val amount: Float? = null,
    @SerializedField("description")
    val description: String? = null,
    @SerializedField("note")
    val note: String? = null
)
