/*
 * Describes one category read from JSON: an optional id, name and description, plus optional lists
 * of images, metadata and products.
 */
package com.normerio.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CategoryDto(
	val description: String? = null,
	val id: Long? = null,
	val imageDtos: List<ImageDto>? = null,
	val metadata: List<MetadataDto>? = null,
	val name: String? = null,
	val products: List<ProductDto>? = null
)
