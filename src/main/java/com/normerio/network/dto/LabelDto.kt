/*
 * Holds an optional key and value string pair, both defaulting to null.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelDto(
    val key: String? = null,
    val value: String? = null
)
