/*
 * Receives Radar SDK callbacks and passes the relevant ones on to the app's services. When a
 * geofence is entered, RadarService is flagged, but only if no parking spot is set yet. When a
 * geofence is exited, the SDK stops tracking. Each location update sends one Braze event per
 * geofence the user is in. The client-location, error and log callbacks are left empty.
 */
package com.normerio.services.radar

import android.content.Context
import android.location.Location
import com.normerio.services.braze.BrazeService
import com.braze.support.getOptionalString
import org.koin.core.component.KoinComponent as KoinAware
import org.koin.core.component.inject
import io.radar.sdk.Radar as TrackingApi
import io.radar.sdk.RadarReceiver as TrackingReceiver
import io.radar.sdk.model.RadarUser
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarEvent.RadarEventType.USER_ENTERED_GEOFENCE
import io.radar.sdk.model.RadarEvent.RadarEventType.USER_EXITED_GEOFENCE

class NormerioRadarReceiver : TrackingReceiver(), KoinAware {

    /**
     * Both services are resolved lazily from Koin on first use.
     */
    private val radarService: RadarService by inject()
    private val brazeService: BrazeService by inject()

    override fun onEventsReceived(context: Context, events: Array<RadarEvent>, user: RadarUser?) {
        // Only the presence of an entry event matters, so several entries in one batch count once.
        val userEnteredGeofenceEvent = events.firstOrNull { it.type == USER_ENTERED_GEOFENCE }
        if(userEnteredGeofenceEvent != null) {
            val parkingSpotNumber = radarService.parkingSpotFlow().value
            // A parking spot that is already set means the user has checked in, so entry is not
            // reported again.
            if(parkingSpotNumber.isNullOrBlank()) {
                radarService.enteredGeofence(true)
            }
        }
        val userExitedGeofenceEvent = events.firstOrNull { it.type == USER_EXITED_GEOFENCE }
        if(userExitedGeofenceEvent != null) {
            // This stops the SDK directly rather than going through RadarService.stopTracking.
            TrackingApi.stopTracking()
        }
    }

    override fun onLocationUpdated(context: Context, location: Location, user: RadarUser) {
        // A null or empty geofence list sends no events.
        if(!user.geofences.isNullOrEmpty()) {
            user.geofences?.forEach {
                // Missing address, external id or franchise metadata is sent as an empty string.
                brazeService.sendUserJoinedRestaurantLocationEvent(
                    storeTag = it._id,
                    storeName = it.description,
                    storeAddress = it.metadata?.getOptionalString("address") ?: "",
                    storeId = it.externalId ?: "",
                    storeFranchise = it.metadata?.getOptionalString("franchise") ?: ""
                )
            }
        }
    }

    /**
     * These callbacks are received and ignored.
     */
    override fun onClientLocationUpdated(context: Context, location: Location, stopped: Boolean, source: TrackingApi.RadarLocationSource) {}

    override fun onError(context: Context, status: TrackingApi.RadarStatus) {}
    override fun onLog(context: Context, message: String) {}

}
