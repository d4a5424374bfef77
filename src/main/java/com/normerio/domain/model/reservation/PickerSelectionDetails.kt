/*
 * Carries store name, address and telephone with an optional picker type; time slots, value list
 * and picked value default to null.
 */
package com.normerio.domain.model.reservation

import android.os.Parcelable
import com.normerio.domain.model.loyalty.TimeSlots
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickerSelectionDetails(
  val storeName: String,
  val address: String,
  val telephone: String,
  val typeSelection: PickerType?,
  val timeSlots: TimeSlots? = null,
  val values: List<String>? = null,
  val selectionPickerValue: String? = null
) : Parcelable
