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
import android.widget.TextView
import androidx.fragment.app.testing.launchFragmentInContainer
import app.locations.RestaurantDetailsItem
import app.ui.binding.LocationDetailBinding3
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import android.content.ComponentName
import androidx.fragment.app.testing.EmptyFragmentActivity
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun listRowShowsTheRestaurantAndItsTapOpensTheDetailsScreen() {
        vm.onLocationChanged(place(36.175, -86.75))
        vm.getSearchResults().await { it is UserSearchResult.Success }
        val row = vm.getListItems().await { it is LocationsState.Restaurants } as LocationsState.Restaurants
        val downtown = row.restaurants.first { it.restaurantId == 101L }
        val item = RestaurantDetailsItem(downtown, vm)
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val view = LayoutInflater.from(parent.context).inflate(item.layout, parent, false)
        val binding = LocationDetailBinding3.bind(view)
        item.bind(binding, 0)
        binding.executePendingBindings()
        val texts = view.allOf<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.startsWith("Normerio Downtown") })
        assertTrue(texts.toString(), texts.any { it.contains("100 Main St") })

        binding.actionFrame.performClick()
        val nav = vm.navigationEvents.await { it is NavEvent.Directions } as NavEvent.Directions
        assertEquals(R.id.action_restaurantDetails, nav.directions.actionId)

        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
        val scenario = launchFragmentInContainer<RestaurantDetailsFragment>(nav.directions.arguments, R.style.Theme_App)
        scenario.onFragment { screen ->
            settle { screen.requireView().allOf<TextView>().any { it.text.toString() == "Normerio Downtown" } }
            val shown = screen.requireView().allOf<TextView>().map { it.text.toString() }
            assertTrue(shown.toString(), shown.contains("Normerio Downtown"))
            assertTrue(shown.toString(), shown.any { it.contains("100 Main St") })
        }
    }
}
