/*
 * Immutable grouping of a dispatch id and a schedule id with a message.
 */
package com.normerio.domain.model.braze

data class CreateSchedule(
    val dispatchId: String,
    val scheduleId: String,
    val message: String
)
