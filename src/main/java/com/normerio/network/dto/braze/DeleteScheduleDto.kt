/*
 * Carries one required, non-null message string; @Keep retains it under code shrinking.
 */
package com.normerio.network.dto.braze

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DeleteScheduleDto(
    val message: String
)
