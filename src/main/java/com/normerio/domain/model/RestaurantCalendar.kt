/*
 * Parcelable schedule for one delivery mode, with an optional label and a list of DayStartEnd
 * entries; type and days are mutable.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RestaurantCalendar (
        var type: DeliveryMode,
        val label: String?,
        var days: List<DayStartEnd>
): Parcelable
