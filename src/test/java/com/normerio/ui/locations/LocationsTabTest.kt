package com.normerio.ui.locations

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.startMainActivity
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The Locations tab, tapped from the start, lists the server's restaurants. */
@RunWith(AndroidJUnit4::class)
class LocationsTabTest {
    @Before
    fun server() {
        AppHost.start()
    }

    @Test
    fun locationsTabListsTheServersRestaurants() {
        val activity = startMainActivity()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.locationFragment
        shadowOf(Looper.getMainLooper()).idle()
        // The user picks a searched place (the search field's prediction), as the tab asks without a location.
        val locations by activity.viewModel<LocationsViewModel2>()
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.175, -86.75), formattedAddress = "Nashville, TN"))
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The search field's end icon switches the map to the list.
        activity.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = shownTexts(activity.window.decorView)
            if (texts.any { it.startsWith("Normerio Riverside") }) return
            Thread.sleep(30)
        }
        assertTrue("shown: $texts", texts.any { it.startsWith("Normerio Riverside") })
    }
}

