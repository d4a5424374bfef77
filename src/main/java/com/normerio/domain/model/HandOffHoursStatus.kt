package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HandOffHoursStatus(val status: HandOffStatus, val contentHours: String, val deliveryMode: DeliveryMode) : Parcelable {
    /**
     * CLOSED_FOR_DINE_IN counts as closed here, so it satisfies both isClosed and
     * isClosedForDineIn.
     */
    fun isClosed() = status == HandOffStatus.CLOSED || status == HandOffStatus.CLOSED_FOR_DINE_IN
    fun isUnavailable() = status == HandOffStatus.UNAVAILABLE
    /**
     * CLOSING_SOON is grouped with OPEN, so ordering remains possible until closing.
     */
    fun isOpenOrClosingSoon() = status == HandOffStatus.OPEN || status == HandOffStatus.CLOSING_SOON
    fun isOrderAhead() = status == HandOffStatus.ORDER_AHEAD
    fun isClosedForDineIn() = status == HandOffStatus.CLOSED_FOR_DINE_IN
}
