/*
 * Records a user's map position as searched, provided, or unknown; only unknown carries no LatLng.
 */
package com.normerio.domain.model

import com.google.android.gms.maps.model.LatLng

sealed class UserLocation {
    data class Searched(val location: LatLng) : UserLocation()
    data class Provided(val location: LatLng) : UserLocation()
    object Unknown : UserLocation()
}
