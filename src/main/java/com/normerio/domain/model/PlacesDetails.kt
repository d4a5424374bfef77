/*
 * Outcome of a place lookup: no selection, a nullable Radar address, or a network error.
 */
package com.normerio.domain.model

import io.radar.sdk.model.RadarAddress as LocationModel

sealed class PlacesDetails {
    object NoSelection : PlacesDetails();
    data class PlaceDetails(val placesLocation: LocationModel?) : PlacesDetails();
    object PlacesNetworkError : PlacesDetails();
}
