/*
 * Turns search text into place predictions and delivery addresses into coordinates through the
 * Radar SDK, whose callback APIs report results asynchronously. Both autocomplete calls publish
 * their outcome (Results, NoResults or Error) into one shared predictions StateFlow instead of
 * returning it, so callers collect predictionsFlow. Geocoding is bridged back into a suspend
 * result with a CompletableDeferred. The clear methods reset the predictions and the place-details
 * selection to their idle states.
 */
package com.normerio.services

import org.koin.core.component.KoinComponent as KoinAware
import android.location.Location
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.PlacesDetails
import com.normerio.domain.model.PredictionEvent
import com.google.android.gms.maps.model.LatLng
import io.radar.sdk.Radar as TrackingApi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class PlacesServiceImpl : KoinAware, PlacesService {
    private val _predictions = MutableStateFlow<PredictionEvent>(PredictionEvent.Idle)
    override val predictionsFlow: MutableStateFlow<PredictionEvent> get() = _predictions

    private val _placesDetails = MutableStateFlow<PlacesDetails>(PlacesDetails.NoSelection)


    override fun clearData() {
        _placesDetails.value = PlacesDetails.NoSelection
    }

    override fun clearPlaceListings() {
        _predictions.value = PredictionEvent.Idle
    }

    override suspend fun getAutoCompletePredictions(search: String, locationUser: LatLng?) {
        // The try catches only errors thrown while issuing the request; failures reported through
        // the callback are turned into Error there.
        try {
            // Create a Location object for the autocomplete request
            val location = Location("gps").apply {
                // Without a user location, the search is biased toward the fallback coordinates in
                // the companion object.
                latitude = locationUser?.latitude ?: LAT_US
                longitude = locationUser?.longitude ?: LONG_US
            }
            // Call TrackingApi autocomplete
            TrackingApi.autocomplete(
                search,
                location,
                arrayOf("locality", "postalCode", "state"), // Types - cities, postal codes, states
                10, // Number of results
                "US"   // Region
            ) { status, searchResults ->
                if (status != TrackingApi.RadarStatus.SUCCESS) {
                    // A non-success status carries no exception of its own, so a bare Exception
                    // marks the error.
                    _predictions.value = PredictionEvent.Error(Exception())
                } else {
                    // A success with a null or empty list is published as NoResults rather than
                    // Results.
                    if (searchResults != null && searchResults.isNotEmpty()) {
                        _predictions.value = PredictionEvent.Results(searchResults)
                    } else {
                        _predictions.value = PredictionEvent.NoResults
                    }
                }
            }
        } catch (e: Exception) {
            _predictions.value = PredictionEvent.Error(e)
        }
    }

    override suspend fun getAutoCompletePredictionsWithAddressFilter(search: String?) {
        // Null or whitespace-only input returns without a request and leaves the predictions flow
        // unchanged.
        if (search == null || search.isBlank()) return
        try {
            val location = Location("gps").apply {
                latitude = 37.0902 // US center latitude
                longitude = -95.7129 // US center longitude
            }

            // Works like getAutoCompletePredictions, but is always centred on the fixed
            // coordinates and adds street addresses to the result types.
            TrackingApi.autocomplete(
                search,
                location,
                arrayOf("address", "locality", "postalCode", "state"), // Include "address" type
                10, // Number of results
                "US"   // Region
            ) { status, searchResults ->
                if (status != TrackingApi.RadarStatus.SUCCESS) {
                    _predictions.value = PredictionEvent.Error(Exception())
                } else {
                    if (searchResults != null && searchResults.isNotEmpty()) {
                        _predictions.value = PredictionEvent.Results(searchResults)
                    } else {
                        _predictions.value = PredictionEvent.NoResults
                    }
                }
            }
        } catch (e: Exception) {
            _predictions.value = PredictionEvent.Error(e)
        }
    }

    override suspend fun getHandOffDeliveryAddress(deliverAddress: DeliveryAddress): LatLng? {
        val address = buildAddressString(deliverAddress)

        return withContext(Dispatchers.IO) {
            // The deferred turns the geocode callback into a value this coroutine can await; every
            // callback branch completes it, so the await ends once the callback runs.
            val deferred = CompletableDeferred<LatLng?>()
            TrackingApi.geocode(address) { status, geocodeResults ->
                if (status == TrackingApi.RadarStatus.SUCCESS && geocodeResults != null && geocodeResults.isNotEmpty()) {
                    // Only the first geocode result is used; a failed status or an empty result
                    // gives null.
                    val firstResult = geocodeResults[0]
                    val location = LatLng(firstResult.coordinate.latitude, firstResult.coordinate.longitude)
                    deferred.complete(location)
                } else {
                    // Return null if no results found
                    deferred.complete(null)
                }
            }
            deferred.await()
        }
    }

    // <editor-fold desc="helpers">
    private fun buildAddressString(address: DeliveryAddress): String {
        val rawStreet = address.streetAddress ?: ""
        // Keeps the text before the first '#', so "12 Main St #4" becomes "12 Main St ", and the
        // address sent is that text, the city and the zip code joined by spaces.
        val streetCleaned = rawStreet.split("#")[0] // Remove unit
        return "$streetCleaned ${address.city} ${address.zipcode}"
    }
    // </editor-fold>

    private companion object {
        private const val LAT_US = 37.0902 // US center latitude
        private const val LONG_US = -95.7129 // US center longitude
    }
}
