/*
 * Holds an optional tax label and amount, both defaulting to null when absent.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxDto(
    val label: String? = null,
    val tax: Double? = null
)
