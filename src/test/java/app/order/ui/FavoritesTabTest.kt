/*
 * One UI test seeds a favourite order on the server for the seeded member, then starts the app and
 * signs in. It picks restaurant 101 through the Locations tab's view model and opens the menu's
 * second order tab. It then polls the visible texts until the favourite's name appears beside an
 * "Order" button.
 */
package app.order.ui

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.server.Line
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.locations.LocationsViewModel2
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Shadows.shadowOf

/** The menu's Favorites tab, for a signed-in user, lists the favourite orders the server holds for them. */
@RunWith(AndroidJUnit4::class)
class FavoritesTabTest {
    private lateinit var server: BackendServer

    @Before
    fun server() {
        server = AppHost.start()
    }

    /**
     * Each round drains the main looper, then sleeps 20 ms so that background work can post its
     * results.
     */
    private fun idle(times: Int) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun favoritesTabListsTheUsersFavoriteOrders() {
        // The favourite is written straight into the store before the app starts: one line of
        // product 1003, quantity 1, at vendor 101.
        server.store.account("dana@example.com")!!.faves += mutableMapOf<String, Any?>(
            "id" to server.store.nextId(), "name" to "Friday dinner", "vendorid" to 101L, "isdefault" to false,
            "_lines" to listOf(Line(1, 1003L, 1, emptyList(), null, null)))
        val activity = startMainActivity()
        signIn("dana@example.com")
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        tabs.selectedItemId = R.id.locationFragment
        idle(5)
        val locations by activity.viewModel<LocationsViewModel2>()
        // A location is supplied first, so there are nearby restaurants to select from.
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.175, -86.75), formattedAddress = "Nashville, TN"))
        idle(100)
        locations.selectStoreById(101L)
        idle(50)
        locations.selectCurrentRestaurant()
        idle(100)
        tabs.selectedItemId = R.id.menuFragment
        idle(50)
        // Index 1 is the favourites tab of the order tabs.
        activity.findViewById<TabLayout>(R.id.order_tabs).getTabAt(1)!!.select()
        var texts = emptyList<String>()
        // Polls up to 100 rounds. The `return` inside the inline `repeat` ends the test as soon as
        // the name is shown, asserting the button too.
        repeat(100) {
            idle(1)
            texts = shownTexts(activity.window.decorView)
            // the card's button orders the favourite; its header's icon is the one that removes it
            if ("Friday dinner" in texts) return assertTrue("shown: $texts", "Order" in texts)
        }
        // Reached only if the name never appeared; the message lists what was on screen.
        assertTrue("shown: $texts", "Friday dinner" in texts)
    }
}
