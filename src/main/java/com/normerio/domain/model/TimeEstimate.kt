/*
 * Carries an optional delivery mode, time mode, lead time and time window, each of them nullable.
 */
package com.normerio.domain.model

data class TimeEstimate(
    val deliveryMode: String?,
    val timeMode: TimeMode?,
    val leadTimeEstimateMinutes: Long?,
    val timeWindow: Long?,
)
