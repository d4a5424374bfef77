/*
 * In one test, a restaurant is chosen on the Locations tab, and the Menu tab then shows the
 * server's three categories. In the other test, a category row binding is inflated on its own,
 * bound before and after its items arrive, and must end with a single item decoration on its grid.
 */
package app.order.ui

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.locations.LocationsViewModel2
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The Menu tab, tapped from the start, lists the server's menu categories. */
@RunWith(AndroidJUnit4::class)
class MenuTabTest {
    @Before
    fun server() {
        AppHost.start()
    }

    @Test
    fun menuTabListsTheServersCategories() {
        val activity = startMainActivity()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // The menu needs a restaurant: the user finds one on the Locations tab and orders there.
        tabs.selectedItemId = R.id.locationFragment
        // Drains the looper so the Locations screen and its view model exist before the view model
        // is used.
        shadowOf(Looper.getMainLooper()).idle()
        val locations by activity.viewModel<LocationsViewModel2>()
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.175, -86.75), formattedAddress = "Nashville, TN"))
        // Each wait is a fixed number of idle-and-sleep rounds, about 2 s for 100 rounds, for the
        // backend's replies to be applied.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        locations.selectStoreById(101L)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        locations.selectCurrentRestaurant()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        tabs.selectedItemId = R.id.menuFragment
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = shownTexts(activity.window.decorView)
            // Returns from the test as soon as all three categories are visible; otherwise it
            // sleeps 30 ms and looks again.
            if (texts.containsAll(listOf("Starters", "Mains", "Desserts"))) return
            Thread.sleep(30)
        }
        assertTrue("shown: $texts", texts.containsAll(listOf("Starters", "Mains", "Desserts")))
    }

    @Test
    fun aCategoryRowBoundBeforeItsItemsSpacesItsGridOnce() {
        val activity = startMainActivity()
        // Inflated without a parent, so the binding is driven directly, with no adapter.
        val row = app.ui.binding.MenuCategoriesBinding.inflate(activity.layoutInflater, null, false)
        row.item = object : app.menu.MenuItemCallback {
            override fun onProductClick(productId: Long) {}
            override fun onCategoryClick(position: Int) {}
            override fun onSubcategoryClick(position: Int) {}
            override fun onRecentOrderClick(recentOrder: com.normerio.domain.model.RecentOrder) {}
        }
        // bound first while the items are still loading, then with them
        row.executePendingBindings()
        // The first bind had no categories set; setting an empty list and binding again simulates
        // the items arriving later.
        row.categories = emptyList()
        row.executePendingBindings()
        // The two binds must not add the grid's spacing twice.
        assertEquals(1, row.listView.itemDecorationCount)
    }
}
