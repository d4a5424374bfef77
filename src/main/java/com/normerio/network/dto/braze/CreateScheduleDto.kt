package com.normerio.network.dto.braze

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * Fields are exposed as dispatchId and scheduleId, while the c_2 annotations carry the snake_case
 * names.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CreateScheduleDto(
    @field:c_2(name = "dispatch_id") val dispatchId: String,
    @field:c_2(name = "schedule_id") val scheduleId: String,
    val message: String
)
