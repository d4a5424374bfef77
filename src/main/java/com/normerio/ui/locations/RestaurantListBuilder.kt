/*
 * Turns a list of restaurants into list items by asking the owning view model for each
 * restaurant's UI data and item, then hands the finished list to the owner's state update in a
 * single call.
 */
package com.normerio.ui.locations

import com.normerio.domain.model.Restaurant

// Builds the UI items for the given restaurants and publishes them to the locations state.
internal class RestaurantListBuilder(
    val restaurants: List<Restaurant>,
    private val owner: LocationsViewModel,
) {
    suspend fun build() {
        // An empty list returns before any state is read or written, so the previous locations
        // state stays as it was.
        if (restaurants.isEmpty()) return

        // Read before the per-restaurant lookups and passed to updateLocationsState alongside the
        // new list.
        val currentState = owner.locationsLiveData
        val restaurantItems =
            restaurants.map { restaurant ->
                val uiData = owner.fetchRestaurantUiData(restaurant)
                owner.buildRestaurantItem(
                    compactRestaurant = uiData.compactRestaurant,
                    calendar = restaurant.calendars,
                    isPrivate = uiData.isPrivateRestaurant,
                    currentWaitTime = uiData.currentWaitTime,
                    getContext = { owner.context },
                )
            }

        owner.updateLocationsState(currentState, LocationsState.Restaurants(restaurantItems))
    }
}
