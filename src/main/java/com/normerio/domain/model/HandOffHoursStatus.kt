/*
 * Pairs a handoff status with its hours text and delivery mode, and groups the status values into
 * boolean checks; being Parcelable, it can be passed between Android components.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HandOffHoursStatus(val status: HandOffStatus, val contentHours: String, val deliveryMode: DeliveryMode) : Parcelable {
    /**
     * CLOSED_FOR_DINE_IN counts as closed here, so such a status is both isClosed and
     * isClosedForDineIn.
     */
    val isClosed get() = status == HandOffStatus.CLOSED || status == HandOffStatus.CLOSED_FOR_DINE_IN
    val isUnavailable get() = status == HandOffStatus.UNAVAILABLE
    val isOpenOrClosingSoon get() = status == HandOffStatus.OPEN || status == HandOffStatus.CLOSING_SOON
    val isOrderAhead get() = status == HandOffStatus.ORDER_AHEAD
    val isClosedForDineIn get() = status == HandOffStatus.CLOSED_FOR_DINE_IN
}
