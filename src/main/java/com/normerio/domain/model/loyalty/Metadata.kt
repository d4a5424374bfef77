/*
 * Parcelable flags, all false by default, plus an optional list of AvailableEvent entries that is
 * parcelled with them.
 */
package com.normerio.domain.model.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Metadata(
    val specialRequestRequired: Boolean = false,
    val timeSlotLockRequired: Boolean = false,
    val multipleSeatingArea: Boolean = false,
    val availableEvent: List<AvailableEvent>? = null
) : Parcelable
