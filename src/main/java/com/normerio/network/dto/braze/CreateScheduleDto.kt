package com.normerio.network.dto.braze

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Fields are exposed as dispatchId and scheduleId, while the Json annotations carry the snake_case
 * names.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CreateScheduleDto(
    @field:Json(name = "dispatch_id") val dispatchId: String,
    @field:Json(name = "schedule_id") val scheduleId: String,
    val message: String
)
