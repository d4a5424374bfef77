/*
 * Implements RadarTracker by passing each call unchanged to the held RadarService, so the
 * service's own checks, such as the enabled flag and the required order id, still apply.
 */
package com.normerio.services.radar

import com.normerio.domain.model.CustomField
import com.normerio.domain.model.UserProfileDetails

class RealTracker(radarService: RadarService) : RadarTracker(radarService) {
    override fun startTracking() {
        radarService.startTracking()
    }

    override fun startTrip(
        userDetails: UserProfileDetails,
        customFields: List<CustomField>?,
        orderId: String?,
        storeId: String
    ) {
        radarService.startTrip(userDetails, customFields, orderId, storeId)
    }

    override fun stopTracking() {
        radarService.stopTracking()
    }
}
