package com.normerio.ui.locations

import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.UserSearchResult
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/** Finding a restaurant near a searched place and choosing it, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class FindRestaurantTest {
    private lateinit var vm: LocationsViewModel2

    @Before
    fun start() {
        AppHost.start()
        vm = GlobalContext.get().get()
        vm.setEntryPoint(LocationEntryPoint.FIND_RESTAURANT)
    }

    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (test(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: $value")
    }

    private fun place(lat: Double, lng: Double) = RadarAddress(coordinate = RadarCoordinate(lat, lng), formattedAddress = "Nashville, TN")

    @Test
    fun searchedPlaceListsNearestFirstAndChoosingOneStartsItsOrder() {
        vm.onLocationChanged(place(36.175, -86.75))
        val result = vm.getSearchResults().await { it is UserSearchResult.Success } as UserSearchResult.Success
        // The private restaurant is never listed; Riverside is nearer to the point than Downtown.
        assertEquals(listOf(102L, 101L), result.results.map { it.id })
        assertEquals("Nashville, TN", vm.getSearchText().value)

        vm.selectStoreById(101L)
        vm.getRestaurantUiState().await { it?.compactRestaurant?.id == 101L }
        vm.selectCurrentRestaurant()
        val nav = vm.navigationEvents.await { it is NavEvent.Directions } as NavEvent.Directions
        assertEquals(R.id.action_order, nav.directions.actionId)
        assertEquals(101L, GlobalContext.get().get<BasketManager>().basketRestaurant.value?.id)
    }

    @Test
    fun detailsShowTheChosenRestaurantsAddressAndHours() {
        vm.onLocationChanged(place(36.16, -86.78))
        vm.getSearchResults().await { it is UserSearchResult.Success }
        val chosen = vm.getRestaurantUiState().let { vm.selectStoreById(101L); it.await { d -> d?.compactRestaurant?.id == 101L } }!!
        val details: LocationsViewModel = GlobalContext.get().get()
        details.loadRestaurant(chosen.compactRestaurant, LocationEntryPoint.FIND_RESTAURANT, vm)
        val state = details.viewState.await { it != null }!!
        assertEquals("Normerio Downtown", state.storeName)
        assertTrue(state.address, state.address.contains("100 Main St"))
        assertEquals(11, state.getMondayHours().startTime?.hour)
        assertEquals(22, state.getMondayHours().endTime?.hour)
    }

    @Test
    fun placeWithNoRestaurantNearbyIsEmpty() {
        vm.onLocationChanged(place(47.6, -122.3))
        val result = vm.getSearchResults().await { it != null }
        assertTrue(result is UserSearchResult.Empty)
    }
}
