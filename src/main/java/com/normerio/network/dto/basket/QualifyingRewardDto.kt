/*
 * Holds one qualifying reward as read from or written to JSON. Every property is nullable and has
 * no default, so any key that is absent from the JSON simply leaves its field null.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QualifyingRewardDto(
    val applied: Boolean?,
    val availableoffline: Boolean?,
    val availableonline: Boolean?,
    val categories: List<Long>?,
    val description: String?,
    val expirationdate: String?,
    val externalreference: String?,
    val fineprint: String?,
    val imageurl: String?,
    val items: List<Long>?,
    val label: String?,
    val membershipid: Long?,
    val quantityapplied: Int?,
    val quantityavailable: Int?,
    val reference: String?,
    val rewardid: Long?,
    val type: String?,
    val validminutes: Int?,
    val value: Int?,
    val vendorrefs: List<String>?
)
