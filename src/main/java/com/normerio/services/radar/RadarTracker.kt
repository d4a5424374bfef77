/*
 * Abstract base that holds a RadarService and declares the trip start and tracking start and stop
 * calls that subclasses supply.
 */
package com.normerio.services.radar

import com.normerio.domain.model.CustomField
import com.normerio.domain.model.UserProfileDetails

abstract class RadarTracker(val radarService: RadarService) {
    abstract fun startTrip(
        userDetails: UserProfileDetails,
        customFields: List<CustomField>?,
        orderId: String?,
        storeId: String
    )

    abstract fun stopTracking()
    abstract fun startTracking()
}
