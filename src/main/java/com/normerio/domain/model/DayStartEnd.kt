/*
 * Parcelable pair of optional start and end date-times; either may be null.
 */
package com.normerio.domain.model

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class DayStartEnd(val startTime: LocalDateTime?, val endTime: LocalDateTime?): Parcelable {

}
