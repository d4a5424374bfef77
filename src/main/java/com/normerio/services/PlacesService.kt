/*
 * Declares place search and geocoding: the autocomplete calls return nothing and publish into
 * predictionsFlow, while getHandOffDeliveryAddress returns coordinates or null.
 */
package com.normerio.services

import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.PredictionEvent
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.StateFlow

interface PlacesService {
    val predictionsFlow: StateFlow<PredictionEvent>
    fun clearData()
    fun clearPlaceListings()
    suspend fun getAutoCompletePredictions(search: String, locationUser: LatLng?)
    suspend fun getAutoCompletePredictionsWithAddressFilter(search: String?)
    suspend fun getHandOffDeliveryAddress(deliverAddress: DeliveryAddress): LatLng?

}
