package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import jsonnames.JsonFieldName

/**
 * The Moshi code generator builds the adapter for this class because of this annotation.
 */
@JsonClass(generateAdapter = true)
data class CreateScheduleBody(@field:JsonFieldName("campaign_id") val campaignId: String, @field:JsonFieldName("recipients") val recipients: List<Recipients>, @field:JsonFieldName("trigger_properties") val triggerProperties: TriggerProperties, @field:JsonFieldName("schedule") val schedule: Schedule)
