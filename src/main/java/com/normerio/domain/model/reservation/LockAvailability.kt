package com.normerio.domain.model.reservation

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * A lock is expired once expiresAt falls strictly before now in UTC; equal instants still count as
 * valid.
 */
data class LockAvailability(
        val expiresAt: LocalDateTime,
        val reservationToken: String,
        val storeCode: String,
        val externalSystemId: String,
        val externalLocationId: String,
        val errors: List<String>,
        val requestId: String,
        val status: String,
) {
        // expiresAt is in UTC, so compare against the current time converted to UTC
        val isExpired get() = expiresAt.isBefore(LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime())

}
