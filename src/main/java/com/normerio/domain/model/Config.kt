package com.normerio.domain.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import mb.JsonKey

/**
 * Parcelable and read from JSON by a generated Moshi adapter; each JsonKey gives the snake_case
 * field name, and every field is non-null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Config(
    @JsonKey("campaign_name") val campaignName: String,
    @JsonKey("location_prefix") val locationPrefix: String,
    @JsonKey("is_default") val isDefault: Boolean,
    @JsonKey("default_date") val defaultDate: String,
    @JsonKey("locations_list") val locationsList: List<String>
) : Parcelable
