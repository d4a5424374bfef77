/*
 * Pairs an optional tax label with an optional float tax amount.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TaxesDto(
    val label: String? = null,
    val tax: Float? = null
)
