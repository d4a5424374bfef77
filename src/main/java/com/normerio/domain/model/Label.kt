package com.normerio.domain.model

import com.squareup.moshi.JsonClass

/** A key and value pair the ordering server attaches to a restaurant. */
@JsonClass(generateAdapter = true)
data class Label(
    val key: String,
    val value: String,
)
