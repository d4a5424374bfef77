package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import serialization.JsonFieldName

/**
 * Neither field has a default, so both must be present and non-null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class LoyaltyDataDto(
    @field:JsonFieldName("cheetah_member_id")
    val cheetahMemberId: String,
    @field:JsonFieldName("cheetah_user_created")
    val cheetahUserCreated: Boolean
)
