/*
 * Lists five picker kinds; PickerSelectionDetails.typeSelection holds one of them or null.
 */
package com.normerio.domain.model.reservation

enum class PickerType {
  PARTY_SIZE,
  SPECIAL_OCCASION,
  TIME_SLOTS,
  DATE,
  CONTACT_INFO
}
