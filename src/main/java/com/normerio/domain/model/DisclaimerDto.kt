/*
 * Disclaimer DTO where name and disclaimer are required, code is optional and images default to
 * empty.
 */
package com.normerio.domain.model

import com.normerio.network.dto.ImageDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisclaimerDto(
    val code: String?,
    val name: String,
    val disclaimer: String,
    val images: List<ImageDto>? = emptyList(),
)
