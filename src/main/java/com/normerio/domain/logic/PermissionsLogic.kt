/*
 * Wraps Android runtime-permission checks and picks a starting map zoom. Each permission helper
 * asks ContextCompat whether one manifest permission is granted to the context. The zoom extension
 * measures a point's distance from CENTER_US to choose between two fixed zoom levels.
 */
package com.normerio.domain.logic

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import com.normerio.domain.model.LocationEntryPoint
import com.google.android.gms.maps.model.LatLng

import androidx.core.content.ContextCompat

const val CALCULATED_DISTANCE = 0F
const val DEFAULT_ZOOM = 5F
const val LAT_LNG_BOUNDED_PADDING_AS_DP = 56
const val MAX_LOCATION_VISIBLE_INITIAL_ZOOM = 5
const val MISSING_VISIT_ACTION_RESULT_KEY = "missing_visit_selected restaurant"
const val RESTAURANT = "missing_visit_restaurant"
const val SIX_DAYS = 6L
const val STREET_LEVEL_ZOOM = 15F
const val UI_DELAY = 50L

val DEFAULT_ENTRY_POINT = LocationEntryPoint.HANDOFF

/**
 * Returns true only when the check reports PERMISSION_GRANTED; a denied permission gives false.
 */
fun isNotificationPermissionGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

fun isForegroundServicePermissionGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.FOREGROUND_SERVICE
    ) == PackageManager.PERMISSION_GRANTED
}

fun isFineLocationPermissionGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * A null receiver goes straight to DEFAULT_ZOOM without any distance measurement.
 */
fun LatLng?.getDefaultZoomLevel(): Float {
    if (this == null) return DEFAULT_ZOOM
    // Location.distanceBetween writes the metres between the two points into element 0 of this
    // array.
    val distance = floatArrayOf(0F)
    Location.distanceBetween(
        this.latitude,
        this.longitude,
        CENTER_US.latitude,
        CENTER_US.longitude,
        distance
    )
    // Only a point exactly on CENTER_US measures 0 and gets DEFAULT_ZOOM (5F); a point even
    // slightly away gets STREET_LEVEL_ZOOM (15F).
    val zoomToCenterOfUS = distance[0] == 0F
    return if (zoomToCenterOfUS) DEFAULT_ZOOM else STREET_LEVEL_ZOOM
}

fun isBackgroundLocationPermissionGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}
