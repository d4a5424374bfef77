package com.normerio.domain.model.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Available times for a single area.
 */
@Parcelize
data class Time (
    val area: String = "",
    val availableTimes: List<String>
) : Parcelable
