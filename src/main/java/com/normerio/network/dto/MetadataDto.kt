package com.normerio.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MetadataDto(
    val key: String? = null,
    val value: String? = null
)
