/*
 * Answers questions about Radar trip tracking and a recent order's handoff.
 */
package com.normerio.domain.logic

import io.radar.sdk.Radar as TrackingApi

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder

object RadarLogic {

    fun tripInProgress(): Boolean {
        return TrackingApi.getTrip() != null
    }

    /**
     * Needs a CURBSIDE delivery mode and non-null custom fields and order reference.
     */
    fun canInitiateCurbsideTracking(recentOrder: RecentOrder): Boolean {
        return recentOrder.deliverymode == HandOffType.CURBSIDE &&
            recentOrder.customFields != null && recentOrder.idOrderRef != null
    }

    fun isAdvancedOrder(recentOrder: RecentOrder): Boolean {
        // Matches "ADVANCE" ignoring case.
        return recentOrder.timeMode.equals("ADVANCE", ignoreCase = true)
    }
}
