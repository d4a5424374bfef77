/*
 * Holds the availability answer for one booking time, party size and store: the offered time
 * slots, reasons for no availability, status, errors and metadata.
 */
package com.normerio.domain.model.reservation

data class AvailableTimesSlots(
        val bookingDateTime: String,
        val partySize: Int,
        val storeCode: String,
        val externalLocationId: String,
        val externalSystemId: String,
        val times: List<AvailableTimes>,
        val noAvailabilityReasons: List<String>,
        val status: String,
        val errors: List<String>,
        val requestId: String,
        val metadata: OpenTableMetadata,
) {
        /**
         * True only when status is exactly "Success" (case-sensitive) and at least one time
         * exists; a success with no times gives false.
         */
        fun isSuccessAndTimesIsNotEmpty(): Boolean =
                (status == "Success" && times.isNotEmpty())
}
