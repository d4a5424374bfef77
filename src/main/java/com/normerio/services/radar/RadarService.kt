/*
 * Location-tracking contract used by the receiver and the trackers. It exposes StateFlows for the
 * parking spot and geofence entry, plus check-in, real and mock trip tracking, location-permission
 * starts and user identity. NormerioRadarReceiver reads parkingSpotFlow and writes
 * enteredGeofence. MockTracker calls stopTracking and then mockTracking in place of a real trip.
 */
package com.normerio.services.radar

import android.location.Location
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.UserProfileDetails
import kotlinx.coroutines.flow.StateFlow
import io.radar.sdk.Radar.RadarStatus
import io.radar.sdk.Radar.RadarRouteMode as TravelMode
import io.radar.sdk.model.RadarUser
import io.radar.sdk.model.RadarEvent

interface RadarService {

    fun parkingSpotFlow(): StateFlow<String?>
    /**
     * The value is nullable; NormerioRadarReceiver only ever passes true.
     */
    fun enteredGeofence(enteredGeofence: Boolean?)
    fun enteredGeofenceFlow(): StateFlow<Boolean?>

    /**
     * The callback is invoked on success.
     */
    fun checkIn(parkingSpot: String?, successCallback: () -> Unit)

    fun startTracking()
    fun startTrip(userDetails: UserProfileDetails, customFields: List<CustomField>?, orderId: String?, storeId: String)

    fun stopTracking()
    fun mockTracking(userDetails: UserProfileDetails, customFields: List<CustomField>?, orderId: String?, storeId: String)
    /**
     * This overload simulates movement from origin to destination with the given travel mode, step
     * count and interval. The callback receives the status, location, events and user for each
     * result.
     */
    fun mockTracking(origin: Location, destination: Location, mode: TravelMode, steps: Int, interval: Int, block: (
        status: RadarStatus, location: Location?, events: Array<RadarEvent>?, user: RadarUser?) -> Unit)
    fun startRadarFineLocation()
    fun startRadarBackgroundLocation()
    fun setUserId(userDetails: UserProfileDetails, userId: String?)
    fun getRadarExternalId(): String?
    fun getRadarGeofenceId(): String?

}
