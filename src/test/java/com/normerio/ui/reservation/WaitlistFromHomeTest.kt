package com.normerio.ui.reservation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.locations.LocationsViewModel2
import com.normerio.visibleViews
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Shadows.shadowOf

/** Getting on a restaurant's wait list from the home tab's "Get on the list", against the replacement server. */
@RunWith(AndroidJUnit4::class)
class WaitlistFromHomeTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
    }

    private fun MainActivity.await(what: String, test: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
    }

    private fun MainActivity.tap(text: String, index: Int = 0) {
        await("\"$text\" shown") { visibleViews(window.decorView).any { it is TextView && it.text.toString() == text } }
        visibleViews(window.decorView).filter { it is TextView && it.text.toString() == text }[index].performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun getOnTheListFromHome() {
        val activity = startMainActivity()
        activity.tap(activity.getString(R.string.home_get_on_the_list))
        // The locator asks for a place; the user picks a searched one and switches to the list.
        val locations by activity.viewModel<LocationsViewModel2>()
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.16, -86.78), formattedAddress = "Nashville, TN"))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        activity.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        activity.await("the list") { shownTexts(activity.window.decorView).any { it.startsWith("Normerio Downtown") } }
        // Downtown's row: its wait-list button opens the form.
        activity.tap(activity.getString(R.string.get_on_the_list))
        activity.await("the form") { shownTexts(activity.window.decorView).contains("100 Main St, Nashville, TN 37201") }
        println("FORM: " + shownTexts(activity.window.decorView))
        activity.tap(activity.getString(R.string.party_size_selection_default))
        activity.await("the picker") { shownTexts(activity.window.decorView).contains(activity.getString(R.string.picker_done)) }
        println("PICKER: " + shownTexts(activity.window.decorView))
        activity.tap(activity.getString(R.string.picker_done))
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("FORM2: " + shownTexts(activity.window.decorView))
    }
}
