/*
 * Enhanced curbside tracking applies only to recent orders whose delivery mode is curbside.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder

object CurbsideTrackingLogic {
    fun isEnhancedCurbsideTrackingEnabled(recentOrder: RecentOrder) =
        recentOrder.deliverymode == HandOffType.CURBSIDE
}
