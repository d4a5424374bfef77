package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass
import jsonannotation.JsonName

/**
 * url is the only optional field; the other four must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class SavedProductImageDto(
    @JsonName("groupname")
    val groupName: String,
    @JsonName("description")
    val description: String,
    @JsonName("isdefault")
    val isDefault: Boolean,
    @JsonName("filename")
    val fileName: String,
    @JsonName("url")
    val url: String?
)
