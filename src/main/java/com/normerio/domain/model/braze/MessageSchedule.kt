package com.normerio.domain.model.braze

/**
 * Holds the message of a schedule deletion result.
 */
data class MessageSchedule(
    val message: String
)
