/*
 * Holds an optional list of categories and an optional image path.
 */
package com.normerio.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CategoriesDto(
	val categories: List<CategoryDto>? = null,
	val imagepath: String? = null
)
