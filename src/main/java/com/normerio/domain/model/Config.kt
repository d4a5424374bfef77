/*
 * Campaign and location settings read from JSON through a generated Moshi adapter, with snake_case
 * keys mapped to properties, and parcelable for passing between Android components; all fields are
 * non-null, so JSON missing any key fails to parse.
 */
package com.normerio.domain.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json as JsonKey

@Parcelize
@JsonClass(generateAdapter = true)
data class Config(
    @JsonKey(name = "campaign_name") val campaignName: String,
    @JsonKey(name = "location_prefix") val locationPrefix: String,
    @JsonKey(name = "is_default") val isDefault: Boolean,
    @JsonKey(name = "default_date") val defaultDate: String,
    @JsonKey(name = "locations_list") val locationsList: List<String>
) : Parcelable
