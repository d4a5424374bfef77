/*
 * Checks LocationsViewModel2 and RestaurantViewState directly under Robolectric, with the app's
 * Koin graph started by AppHost.start() before each test. The view model comes from Koin and gets
 * an entry point and a place, and its search-results LiveData is polled until it holds a value.
 * The view state is built directly from a restaurant whose calendars give every delivery mode the
 * same hours, and its status text and action state are read.
 */
package com.normerio.ui.locations

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.locations.RestaurantViewState
import com.normerio.R
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.UserSearchResult
import com.normerio.host.AppHost
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate

/** The rules the restaurant search rests on: a place with no restaurant near, and a restaurant's open or closed state from its hours. */
@RunWith(AndroidJUnit4::class)
class FindRestaurantTest {
    @Before
    fun start() {
        AppHost.start()
    }

    /**
     * The empty observer keeps the LiveData active. Then, up to 300 times, the main looper is
     * idled, the value tested and 20 ms slept, about 6 s of real time, before failing with the
     * last value.
     */
    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (test(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: $value")
    }

    @Test
    fun aSearchedPlaceWithNoRestaurantNearbyIsEmptyThere() {
        val vm: LocationsViewModel2 = GlobalContext.get().get()
        vm.setEntryPoint(LocationEntryPoint.FIND_RESTAURANT)
        vm.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(47.6, -122.3), formattedAddress = "Seattle, WA"))
        // Waits for any non-null result; its type is checked next.
        val result = vm.getSearchResults().await { it != null }
        assertTrue(result.toString(), result is UserSearchResult.Empty)
        // The Empty result carries the searched location, and its latitude must be 47.6 exactly,
        // with zero tolerance.
        assertEquals(47.6, (result as UserSearchResult.Empty).location.latitude, 0.0)
    }

    @Test
    fun aRestaurantOpenNowStartsAnOrderAndOneClosedTodayIsShownClosed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val today = LocalDate.now()
        fun details(vararg days: DayStartEnd): RestaurantViewState {
            // Every DeliveryMode gets the same days, so the status doesn't depend on which mode's
            // calendar is read.
            val calendars = DeliveryMode.entries.map { RestaurantCalendar(it, null, days.toList()) }
            val restaurant = CompactRestaurant(101, "100 Main St", null, null, null, "TN", "Nashville", "37201", null, true, true,
                "Downtown", null, true, true, true, "0101", calendars, null, -6, isPrivateRestaurant = false, hasOnlineOrderingSupport = true)
            // withContext supplies the application context for string lookups.
            return RestaurantViewState(restaurant, restaurantCalendar = calendars, entryPoint = LocationEntryPoint.FIND_RESTAURANT,
                currentWaitTime = "", withContext = { context })
        }
        // Opens at today's midnight and closes tomorrow at noon, so the current time falls inside
        // it whenever the test runs: the start-order text shows and the action is enabled.
        val open = details(DayStartEnd(today.atStartOfDay(), today.plusDays(1).atTime(12, 0)))
        assertEquals(context.getString(R.string.store_selection_start_order), open.statusText)
        assertFalse(open.isActionDisabled)
        // Hours only tomorrow from 11:00 to 22:00 and none today, so the restaurant is closed now
        // and its action is disabled.
        val closed = details(DayStartEnd(today.plusDays(1).atTime(11, 0), today.plusDays(1).atTime(22, 0)))
        assertEquals(context.getString(R.string.store_selection_closed_favorite), closed.statusText)
        assertTrue(closed.isActionDisabled)
    }
}
