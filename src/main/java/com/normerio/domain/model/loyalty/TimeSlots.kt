package com.normerio.domain.model.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Available booking times for a location, date and party size.
 */
@Parcelize
data class TimeSlots(
    val bookingDate: String = "",
    val partySize: Int = 0,
    val locationCd: String = "",
    val times: List<String>? = null,
    val externalLocationId: String? = null,
    val externalSystemId: String? = null,
    val noAvailabilityReasons: List<String>? = null,
    val status: String? = null,
    val errors: List<String>? = null,
    val requestId: String? = null,
    val metadata: Metadata? = null
) : Parcelable
