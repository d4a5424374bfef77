/*
 * Image payload mapping the lowercase JSON keys filename, groupname and isdefault onto camelCase
 * properties; only groupName is required, and the rest default to null.
 */
package com.normerio.network.dto

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.squareup.moshi.Json as SerializedField

@Keep
@JsonClass(generateAdapter = true)
data class ImageDto(
    val description: String? = null,
    @SerializedField(name = "filename")
    val fileName: String? = null,
    @SerializedField(name = "groupname")
    val groupName: String,
    @SerializedField(name = "isdefault")
    val isDefault: Boolean? = null,
    val url: String? = null,
)
