package com.normerio.domain.model.braze

/** The answer to a deleted schedule: only its message. */
data class MessageSchedule(
    val message: String
)
