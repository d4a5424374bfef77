/*
 * Models the locations screen state as a restaurant list plus a selected index, which defaults to
 * zero.
 */
package com.normerio.ui.locations

import app.locations.RestaurantViewState

sealed class LocationsState {
    data class Restaurants(val restaurants: List<RestaurantViewState>, val selectedIndex: Int = 0) : LocationsState()
}
