/*
 * Request body holding an optional membership id and an optional list of reference strings, both
 * null unless given.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class ApplyRewardsBody(
    @FieldName(name = "membershipid") val membershipId: Long?=null,
    @FieldName(name = "references") val references: List<String>?=null
)
