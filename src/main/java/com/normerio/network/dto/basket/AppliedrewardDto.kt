package com.normerio.network.dto.basket

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import serialization.JsonKey

/**
 * All fields are nullable with null defaults, so any subset of keys parses; absent keys and
 * explicit nulls both end up null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AppliedrewardDto(
	@field:JsonKey("applied") val applied: Boolean? = null,
	@field:JsonKey("availableoffline") val availableoffline: Boolean? = null,
	@field:JsonKey("availableonline") val availableonline: Boolean? = null,
	@field:JsonKey("categories") val categories: List<Long>? = null,
	@field:JsonKey("description") val description: String? = null,
	@field:JsonKey("expirationdate") val expirationdate: String? = null,
	@field:JsonKey("externalreference") val externalreference: String? = null,
	@field:JsonKey("fineprint") val fineprint: String? = null,
	@field:JsonKey("imageurl") val imageurl: String? = null,
	@field:JsonKey("items") val items: List<Long>? = null,
	@field:JsonKey("label") val label: String? = null,
	@field:JsonKey("membershipid") val membershipid: Long? = null,
	@field:JsonKey("quantityapplied") val quantityapplied: Int? = null,
	@field:JsonKey("quantityavailable") val quantityavailable: Int? = null,
	@field:JsonKey("reference") val reference: String? = null,
	@field:JsonKey("rewardid") val rewardid: Long? = null,
	@field:JsonKey("type") val type: String? = null,
	@field:JsonKey("validminutes") val validminutes: Int? = null,
	@field:JsonKey("value") val value: Int? = null,
	@field:JsonKey("vendorrefs") val vendorrefs: List<String>? = null
)
