/*
 * Carries one applied reward: yes/no flags, lists of category and item ids, text fields, an
 * expiration date kept as a raw string, quantities, ids, a value and vendor references. Every
 * property is nullable and defaults to null, so any key missing from the JSON leaves its property
 * null. @Keep stops code shrinking from removing or renaming the class.
 */
package com.normerio.network.dto.basket

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

/**
 * Each JSON key is the property's own lowercase name. Numbers map to Long, Int or lists of Long as
 * declared, so the JSON must fit those types.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AppliedrewardDto(
	@field:JsonKey(name = "applied") val applied: Boolean? = null,
	@field:JsonKey(name = "availableoffline") val availableoffline: Boolean? = null,
	@field:JsonKey(name = "availableonline") val availableonline: Boolean? = null,
	@field:JsonKey(name = "categories") val categories: List<Long>? = null,
	@field:JsonKey(name = "description") val description: String? = null,
	@field:JsonKey(name = "expirationdate") val expirationdate: String? = null,
	@field:JsonKey(name = "externalreference") val externalreference: String? = null,
	@field:JsonKey(name = "fineprint") val fineprint: String? = null,
	@field:JsonKey(name = "imageurl") val imageurl: String? = null,
	@field:JsonKey(name = "items") val items: List<Long>? = null,
	@field:JsonKey(name = "label") val label: String? = null,
	@field:JsonKey(name = "membershipid") val membershipid: Long? = null,
	@field:JsonKey(name = "quantityapplied") val quantityapplied: Int? = null,
	@field:JsonKey(name = "quantityavailable") val quantityavailable: Int? = null,
	@field:JsonKey(name = "reference") val reference: String? = null,
	@field:JsonKey(name = "rewardid") val rewardid: Long? = null,
	@field:JsonKey(name = "type") val type: String? = null,
	@field:JsonKey(name = "validminutes") val validminutes: Int? = null,
	@field:JsonKey(name = "value") val value: Int? = null,
	@field:JsonKey(name = "vendorrefs") val vendorrefs: List<String>? = null
)
