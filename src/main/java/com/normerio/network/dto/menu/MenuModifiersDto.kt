/*
 * Holds a menu item's option groups and image path, both nullable and null by default, under
 * lowercase JSON keys.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class MenuModifiersDto(
    @field:JsonName(name = "optiongroups") val optionGroups: List<OptionGroupDto>? = null,
    @field:JsonName(name = "imagepath") val imagePath: String? = null,
)
