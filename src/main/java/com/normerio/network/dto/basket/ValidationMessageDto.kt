/*
 * Holds an optional category, key and message describing a validation result.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationMessageDto(
    val category: String? = null,
    val key: String? = null,
    val message: String? = null
)
