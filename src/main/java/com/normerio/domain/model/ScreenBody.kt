package com.normerio.domain.model

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class ScreenBody(
    val title: String? = null,
    val subtitle: String? = null,
    val body: String? = null,
    val type: String
) {
    // Maps the raw type string (case-insensitive) to its enum value
    val screenBodyType: ScreenBodyType
        get() = when (type.lowercase()) {
            "legal" -> ScreenBodyType.LEGAL
            "price" -> ScreenBodyType.PRICE
            else -> ScreenBodyType.DEFAULT
        }
}
