/*
 * A geocoded place: placesID is required, while coordinates and formatted address may be null.
 */
package com.normerio.domain.model

data class Geocode(
    val latitude: Double?,
    val longitude: Double?,
    val placesID: String,
    val formattedAddress: String?,
)
