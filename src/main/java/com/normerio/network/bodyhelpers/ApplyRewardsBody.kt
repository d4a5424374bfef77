package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Both fields default to null, so an empty JSON object still yields an instance.
 */
@JsonClass(generateAdapter = true)
data class ApplyRewardsBody(
    @FieldName("membershipid") val membershipId: Long?=null,
    @FieldName("references") val references: List<String>?=null
)
