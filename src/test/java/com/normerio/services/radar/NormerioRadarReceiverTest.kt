/*
 * Starts the app through AppHost and checks which receiver the manifest registers for Radar's
 * geofence broadcast. It then hands a parsed entered-geofence event straight to
 * NormerioRadarReceiver. The RadarService held by Koin must then report through its flow that a
 * geofence was entered.
 */
package com.normerio.services.radar

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import io.radar.sdk.model.RadarEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The geofence job: Radar's geofence broadcasts reach the app, and entering a restaurant's geofence is noted for check-in. */
@RunWith(AndroidJUnit4::class)
class NormerioRadarReceiverTest {
    private lateinit var server: BackendServer

    @After
    fun stop() {
        runCatching { server.stop() }
    }

    /**
     * Builds a minimal Radar event from JSON, with only its type varying; fromJson's result is
     * nullable, and the !! turns a null into a test failure.
     */
    private fun event(type: String) = RadarEvent.fromJson(JSONObject("""{"_id":"e1","createdAt":"2026-12-14T07:00:00.000Z",
        "actualCreatedAt":"2026-12-14T07:00:00.000Z","live":true,"type":"$type","confidence":3,"locationAccuracy":10,
        "location":{"type":"Point","coordinates":[-86.78,36.16]}}"""))!!

    @Test
    fun enteringAGeofenceIsNotedForCheckIn() {
        server = AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val geofence = Intent("io.radar.sdk.LocationReceiver.GEOFENCE").setPackage(app.packageName)
        assertEquals(listOf("io.radar.sdk.RadarLocationReceiver"),
            app.packageManager.queryBroadcastReceivers(geofence, 0).map { it.activityInfo.name })

        val radar = GlobalContext.get().get<RadarService>()
        // Called directly rather than by broadcast, with no user passed; the flow is read right
        // after, so the receiver must have updated it before returning.
        NormerioRadarReceiver().onEventsReceived(app, arrayOf(event("user.entered_geofence")), null)
        assertEquals(true, radar.enteredGeofenceFlow().value)
    }
}
