/*
 * Holds a menu item label read from JSON, where every property is optional and defaults to null.
 */
package com.normerio.network.dto

import com.normerio.network.dto.menu.MenuImageDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItemLabelDto(
    val code: String? = null,
    val images: List<MenuImageDto>? = null,
    val name: String? = null
)
