/*
 * Gets the device location through Google Play services' fused location provider, caches it in a
 * StateFlow and compares it against other coordinates. getCurrentLocation first checks
 * fine-location permission. It then tries the last known location and falls back to a fresh
 * high-accuracy fix. Whatever it ends with, null included, is written to the cached flow before
 * brazeService is notified. distanceToLocationLonger25miles only reads that cache, so it depends
 * on getCurrentLocation having run and is reset by clearLocation.
 */
package com.normerio.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.normerio.services.braze.BrazeService
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CurrentLocationServiceImpl(private val brazeService: BrazeService) : CurrentLocationService, KoinComponent {

    /**
     * Koin resolves this lazily, but the client initializer below reads it during construction, so
     * a Context must be registered in Koin before this class is created.
     */
    private val context by inject<Context>()
    private var fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val _latLng = MutableStateFlow<LatLng?>(null)

    companion object {
        const val MILES_LONGER = 25
        const val ONE_MILES = 1609.34F

    }
    override fun clearLocation() {
        _latLng.value = null
    }
    override fun currentLocationFlow(): StateFlow<LatLng?> = _latLng

    override fun distanceToLocationLonger25miles(
        lat: Double,
        lng: Double
    ): Boolean {

        // With no cached fix the answer is false, so a location counts as near until
        // getCurrentLocation has stored a value.
        val currentLatLng = _latLng.value ?: return false

        val distance = FloatArray(1)

        Location.distanceBetween(
            currentLatLng.latitude,
            currentLatLng.longitude,
            lat,
            lng,
            distance
        )
        // Metres to miles: 48280.2 m / 1609.34 gives 30.0 miles.
        val distanceInMiles = distance[0] / ONE_MILES

        // The check is strictly greater, so exactly 40233.5 m (25.0 miles) returns false.
        return distanceInMiles > MILES_LONGER

    }

    override suspend fun getCurrentLocation(): LatLng? = suspendCoroutine { continuation ->
        fun resumeLocation(location: Location?) {
            if (location != null) {
                continuation.resume(LatLng(location.latitude, location.longitude))
            } else {
                continuation.resume(null)
            }
        }

        // Without fine-location permission it resumes with null at once, and the also block below
        // still overwrites the cache with that null.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            continuation.resume(null)
            return@suspendCoroutine
        }

        // Falls back to a fresh high accuracy fix when no last location is known
        fusedLocationProviderClient.lastLocation
            .addOnSuccessListener { lastLocation ->
                lastLocation?.let {
                    resumeLocation(it)
                } ?: run {
                    fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                        .addOnSuccessListener { currentLocation ->
                            resumeLocation(currentLocation)
                        }
                        .addOnFailureListener {
                            continuation.resume(null)
                        }
                }
            }
            .addOnFailureListener {
                continuation.resume(null)
            }
    }.also { result ->
        _latLng.value = result
        // Runs after every resume, success or null, so each call refreshes the cache and triggers
        // this notification.
        brazeService.sendCustomLocationData()
    }
}
