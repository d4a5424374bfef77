/*
 * Holds one menu image's details, every field nullable and null by default, with lowercase JSON
 * keys for the group name and default flag.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class MenuImageDto(
    val description: String? = null,
    val filename: String? = null,
    @field:JsonName(name = "groupname") val groupName: String? = null,
    @field:JsonName(name = "isdefault") val isDefault: Boolean? = null,
    val url: String? = null,
)
