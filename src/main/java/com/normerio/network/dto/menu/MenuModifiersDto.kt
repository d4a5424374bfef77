package com.normerio.network.dto.menu

import com.squareup.moshi.JsonClass
import serialization.JsonName

/**
 * Both properties default to null, so an empty object decodes to an instance holding only nulls.
 */
@JsonClass(generateAdapter = true)
data class MenuModifiersDto(
    @field:JsonName("optiongroups") val optionGroups: List<OptionGroupDto>? = null,
    @field:JsonName("imagepath") val imagePath: String? = null,
)
