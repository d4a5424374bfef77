/*
 * Holds the campaign id and schedule id that a deletion request sends, under snake_case keys.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

@JsonClass(generateAdapter = true)
data class DeleteScheduleBody(@field:JsonFieldName(name = "campaign_id") val campaignId: String, @field:JsonFieldName(name = "schedule_id") val scheduleId: String)
