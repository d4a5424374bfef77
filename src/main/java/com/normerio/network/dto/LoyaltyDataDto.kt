/*
 * Carries a member id string and a created flag, both required, under snake_case JSON names.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

@JsonClass(generateAdapter = true)
data class LoyaltyDataDto(
    @field:JsonFieldName(name = "cheetah_member_id")
    val cheetahMemberId: String,
    @field:JsonFieldName(name = "cheetah_user_created")
    val cheetahUserCreated: Boolean
)
