package com.normerio.services

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.StateFlow

interface CurrentLocationService {

    fun clearLocation()

    /***
     * Flow
     */
    fun currentLocationFlow(): StateFlow<LatLng?>

    /***
     * Methods
     */
    fun distanceToLocationLonger25miles(lat: Double, lng: Double): Boolean

    /**
     * Nullable, so callers must handle the case where no location is returned.
     */
    suspend fun getCurrentLocation() : LatLng?

}
