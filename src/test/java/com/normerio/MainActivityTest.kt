/*
 * Starts the host before each test, opens the main activity through startMainActivity and drives
 * its shell: the bottom tabs and back, the toolbar's bag badge and favourites item, and the app
 * bar's top padding from window insets. Destinations are read from the NavHostFragment's
 * controller in nav_host_container. The bag test adds to a basket through BasketManager and
 * expects the badge to show its count, then opens the cart from it.
 */
package com.normerio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.domain.model.FavoritesState
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ToastUiModel
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.ui.payment.settle
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The app's shell: the tabs, the toolbar's bag and back lead where the code says. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @Before
    fun server() {
        AppHost.start()
    }

    private fun MainActivity.nav(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController

    @Test
    fun theTabsAndBackOpenTheirScreens() {
        val activity = startMainActivity()
        val nav = activity.nav()
        assertEquals(R.id.home, nav.currentDestination!!.id)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Setting selectedItemId goes through the view's item-selected handling as a tap would.
        // The parent graph's id is returned because the tab opens a nested graph, and it is that
        // graph's id, not the screen's, that matches the tab item.
        fun tap(tab: Int): Int {
            tabs.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            return nav.currentDestination!!.parent!!.id
        }
        assertEquals(R.id.icons, tap(R.id.icons))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.home, nav.currentDestination!!.id)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun theBagIconCountsTheServersBasketAndOpensTheBag() {
        val activity = startMainActivity()
        val badge = activity.findViewById<TextView>(R.id.action_item_badge)
        // Hidden while the bag is empty at start.
        assertEquals(View.GONE, badge.visibility)
        // two of a product added to a pickup basket, as the product screen adds them (its own test)
        val bag = GlobalContext.get().get<BasketManager>()
        // The suspend calls run in a coroutine off the test's own flow, so the test is free to
        // wait in settle until they finish.
        val added = GlobalScope.async {
            bag.basketRequest(101L, HandOffType.PICKUP, false)
            bag.addProduct(1003L, null, 2, listOf(607L, 608L), "", null)
        }
        // Both must hold: the add has completed and the badge has appeared. The badge then reads
        // the quantity added, 2.
        settle { added.isCompleted && badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())

        activity.findViewById<View>(R.id.cart_frame).performClick()
        // Waits until the cart shows the product added above before checking the destination.
        settle { shownTexts(activity.window.decorView).contains("Sirloin 6 oz") }
        assertEquals(R.id.cart, activity.nav().currentDestination!!.id)
        assertEquals(true, shownTexts(activity.window.decorView).contains("Sirloin 6 oz"))
    }

    @Test
    fun theToolbarsFavoritesFollowTheFavoritesState() {
        val activity = startMainActivity()
        // The toolbar is app_bar's first child, and its menu holds the favourites item.
        val favorites = (activity.findViewById<ViewGroup>(R.id.app_bar).getChildAt(0) as Toolbar).menu.findItem(R.id.action_header_favorites)
        assertFalse(favorites.isVisible)
        val state = GlobalContext.get().get<MainViewModel>().favoritesStateLiveData
        // setValue on the main thread reaches active observers at once, so no looper idle is
        // needed before the check.
        state.value = FavoritesState.HAS_FAVS
        assertTrue(favorites.isVisible)
        assertEquals(R.drawable.ic_favorites_added_purple, shadowOf(favorites.icon).createdFromResId)
        state.value = FavoritesState.HIDE_FAVS
        assertFalse(favorites.isVisible)
    }

    @Test
    fun afterAToastTheAppBarStillClearsTheStatusBar() {
        val activity = startMainActivity()
        // The toast goes through MainViewModel, and idling lets it show before insets are applied.
        GlobalContext.get().get<MainViewModel>().showToast(ToastUiModel(message = "Saved", isSuccess = true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Saved" in shownTexts(activity.window.decorView))
        // Top system-bar inset 31, bottom 20. After the toast, the app bar's top padding must
        // still take the 31.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 31, 0, 20)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), insets)
        assertEquals(31, activity.findViewById<View>(R.id.app_bar).paddingTop)
    }
}
