package com.normerio

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app's shell: the tabs and back lead where the code says (the locations tab and the bag: their parts' tests). */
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
}
