/*
 * Describes one product image with its group, description, default flag and file name, all
 * required, plus a url that may be null.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class SavedProductImageDto(
    @JsonName(name = "groupname")
    val groupName: String,
    @JsonName(name = "description")
    val description: String,
    @JsonName(name = "isdefault")
    val isDefault: Boolean,
    @JsonName(name = "filename")
    val fileName: String,
    @JsonName(name = "url")
    val url: String?
)
