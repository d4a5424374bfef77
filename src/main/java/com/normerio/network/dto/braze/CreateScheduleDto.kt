package com.normerio.network.dto.braze

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import mb.c_2

/**
 * Fields are exposed as dispatchId and scheduleId, while the c_2 annotations carry the snake_case
 * names.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CreateScheduleDto(
    @field:c_2("dispatch_id") val dispatchId: String,
    @field:c_2("schedule_id") val scheduleId: String,
    val message: String
)
