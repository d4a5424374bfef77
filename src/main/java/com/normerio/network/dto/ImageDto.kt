package com.normerio.network.dto

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import serialization.SerializedField

/**
 * Kept from shrinking because the defaults constructor is looked up reflectively by its parameter
 * types.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ImageDto(
    val description: String? = null,
    @SerializedField("filename")
    val fileName: String? = null,
    @SerializedField("groupname")
    val groupName: String,
    @SerializedField("isdefault")
    val isDefault: Boolean? = null,
    val url: String? = null,
)
