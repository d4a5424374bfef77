/*
 * Test tracker that replaces real tracking with RadarService's simulated trip.
 */
package com.normerio.services.radar

import com.normerio.domain.model.CustomField
import com.normerio.domain.model.UserProfileDetails

class MockTracker(radarService: RadarService): RadarTracker(radarService) {

    /**
     * Does nothing here, so a simulated run starts only through startTrip.
     */
    override fun startTracking() {
    }

    override fun startTrip(
        userDetails: UserProfileDetails,
        customFields: List<CustomField>?,
        orderId: String?,
        storeId: String
    ) {
        // Ends any tracking already running before the mock begins, so the two runs do not
        // overlap.
        stopTracking()
        radarService.mockTracking(userDetails, customFields, orderId, storeId)
    }

    override fun stopTracking() {
        radarService.stopTracking()
    }
}
