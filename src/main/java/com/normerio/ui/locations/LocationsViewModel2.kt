package com.normerio.ui.locations

import androidx.lifecycle.MutableLiveData
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantUiData
import com.normerio.domain.model.UserSearchResult
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

/**
 * Coroutine bodies run on behalf of LocationsViewModel.
 */
class LocationsViewModel2 {

    // complete the restaurant with support flags and swap to compact model
    private suspend fun LocationsViewModel.loadCompactRestaurant(
        extRef: String,
        restaurant: Restaurant,
        data: MutableLiveData<CompactRestaurant?>
    ) {
        val reservationSupported = restaurantSupport.isReservationSupportedRestaurant(extRef)
        val hasAlternate = restaurantSupport.isWineDinnerSupportedRestaurant(extRef)
        val altUrl = restaurantSupport.alternateUrl(extRef)
        val privateEvent = restaurantSupport.isPrivateRestaurant(restaurant.id)

        // wineDinner is forced to false only when there is no alternate URL and the refresh
        // resource is off; otherwise it takes the isWineDinnerSupportedRestaurant result.
        data.postValue(
            restaurant.toCompactRestaurant(
                reservation = reservationSupported,
                // without an alternate URL the flag only holds while the refresh feature is enabled
                wineDinner = if (altUrl == null && !getBooleanResource(R.bool.is_winedinnerrefresh_enabled)) false else hasAlternate,
                wineDinnerURL = altUrl,
                customWineDinnerEvent = privateEvent
            )
        )
    }

    // store the results, publish the search outcome and log the search
    private suspend fun LocationsViewModel.loadSearchResults(
        result: List<Restaurant>,
        userLocation: LatLng,
        hasBounds: Boolean
    ) {
        // Restaurants are stored before any branch, so an empty result also replaces the previous
        // list.
        setRestaurants(result)

        if (result.isEmpty()) {
            // An empty result without bounds goes to handleEmptyResults; with bounds (a searched
            // area) it is published directly as Empty for that location.
            if (!hasBounds) {
                handleEmptyResults(userLocation)
            } else {
                postSearchResult(
                    searchResults,
                    UserSearchResult.Empty(location = userLocation)
                )
            }
        } else {
            // On a non-empty list one restaurant is picked by randomIndex and becomes the first
            // selection, so the preselected pin can differ between identical searches.
            val index = randomIndex(result)
            val selected = result[index]
            val selectedData = loadRestaurantUiData(selected)
            setRestaurantUiData(selectedData)
            
            postSearchResult(
                searchResults,
                UserSearchResult.Success(
                    location = userLocation,
                    results = result,
                    firstSelectedRestaurant = selectedData,
                    searchedArea = hasBounds
                )
            )
        }

        // The search event is logged on both the empty and non-empty paths; a null query is
        // recorded as an empty string.
        analyticsManager.storeSearchEvent(
            searchQuery.value ?: "",
            result.size,
            hasBounds
        )

        // onSearchFinished runs last, after results and analytics have been posted.
        onSearchFinished()
    }

    // resolve the status for the given flag and the currently selected restaurant
    private suspend fun LocationsViewModel.loadReservationStatus(
        destination: MutableLiveData<Boolean?>,
        hasReservation: Boolean?
    ) {
        val selected = currentRestaurantUiData()?.compactRestaurant
        destination.postValue(
            fetchReservationStatus(
                hasReservation,
                selected,
                locationEntryPoint
            )
        )
    }

    // resolve the status for the supplied restaurant data
    private suspend fun LocationsViewModel.loadWineDinnerStatus(
        destination: MutableLiveData<Boolean?>,
        selectedData: RestaurantUiData?
    ) {
        // The supplied selectedData, not the current selection, provides the restaurant passed to
        // fetchReservationStatus.
        val hasWineDinner = currentWineDinnerFlag()
        val restaurant = selectedData?.compactRestaurant
        destination.postValue(
            fetchReservationStatus(
                hasWineDinner,
                restaurant,
                locationEntryPoint
            )
        )
    }

    // resolve the status for the supplied entry point
    private suspend fun LocationsViewModel.loadPrivateDiningStatus(
        destination: MutableLiveData<Boolean?>,
        entryPoint: LocationEntryPoint?
    ) {
        // This reads the wine dinner flag, not a separate private dining flag, and takes the
        // restaurant from restaurantUiDataLiveData rather than currentRestaurantUiData.
        val hasPrivateDining = currentWineDinnerFlag()
        val restaurant = restaurantUiDataLiveData.value?.compactRestaurant
        destination.postValue(
            fetchReservationStatus(
                hasPrivateDining,
                restaurant = restaurant,
                entryPoint = entryPoint
            )
        )
    }

    // ask loyalty service what external system the restaurant uses
    private suspend fun LocationsViewModel.loadTmsExternalSystem(
        selected: CompactRestaurant,
        tmsRef: Ref.ObjectRef<TmsExternalSystemIdEnum?>
    ): ApiResult<RestaurantLocation> {
        // A null extRef is sent as an empty string rather than skipping the request.
        return loyaltyService.getLocations(
            selected.extRef.orEmpty()
        )
            .onSuccess {
                // tmsRef is written only on success; on failure it keeps its previous value and
                // the caller must inspect the returned ApiResult.
                tmsRef.element = it.tmsExternalSystemID
            }
    }

    // hit the loyalty API and report whether the restaurant uses OpenTable
    private suspend fun LocationsViewModel.loadOpenTableStatus(tmsExternalSystemID: CompactRestaurant?): ApiResult<RestaurantLocation> = loyaltyService.getLocations(tmsExternalSystemID?.extRef.orEmpty())
        .onSuccess { response ->
            externalSystemHandler.updateExternalSystem(
                response.tmsExternalSystemID.isOpenTable
            )
        }

}
