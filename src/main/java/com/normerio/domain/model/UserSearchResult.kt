/*
 * States a user search can be in: idle, failed, empty at a location, or results with a default
 * selection and a flag for manual search.
 */
package com.normerio.domain.model

import com.google.android.gms.maps.model.LatLng

sealed class UserSearchResult {
    data object Idle : UserSearchResult()
    data object Failure : UserSearchResult()
    data class Empty(val location: LatLng) : UserSearchResult()
    data class Success(
        val location: LatLng,
        val results: List<Restaurant>,
        val defaultSelection: RestaurantUiData,
        val isManualSearch: Boolean,
    ) : UserSearchResult()
}
