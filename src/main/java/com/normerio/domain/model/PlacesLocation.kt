/*
 * A resolved place with id, address text, optional address parts and Google Maps coordinates.
 */
package com.normerio.domain.model

import com.google.android.gms.maps.model.LatLng

data class PlacesLocation(
    val id: String,
    val address: String,
    val addressParts: String?,
    val latLng: LatLng
)
