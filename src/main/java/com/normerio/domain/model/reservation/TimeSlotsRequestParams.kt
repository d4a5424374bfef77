/*
 * Bundles six boolean flags; isFlagIdle and isValidationTimeSelected default to false, the rest
 * must be passed.
 */
package com.normerio.domain.model.reservation

data class TimeSlotsRequestParams(
  val isCallTimeSlots: Boolean,
  val isFlagIdle: Boolean = false,
  val isGuestModeFlow: Boolean,
  val isSelectionPartySize: Boolean,
  val isFirstAccess: Boolean,
  val isValidationTimeSelected: Boolean = false
)
