package com.normerio.ui.locations

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.visibleViews
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Finding a restaurant on the Locations tab from the app's start, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class FindRestaurantJobTest {
    @Before
    fun server() {
        AppHost.start()
    }

    private fun MainActivity.await(what: String, test: (List<String>) -> Boolean) {
        repeat(250) {
            // The screen waits a moment after typing before it searches, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (test(shownTexts(window.decorView))) return
            Thread.sleep(20)
        }
        throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
    }

    private fun MainActivity.tap(text: String) {
        await("\"$text\" shown") { it.contains(text) }
        // The text's row takes the tap.
        var view: View = visibleViews(window.decorView).first { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openLocations(): MainActivity = startMainActivity().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.locationFragment
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types a town, picks its suggestion and switches the map to the list. */
    private fun MainActivity.searchFor(typed: String, suggestion: String) {
        visibleViews(window.decorView).filterIsInstance<EditText>().first().setText(typed)
        tap(suggestion)
        await("the search") { shown -> shown.any { it.startsWith("Normerio") && it.contains(" mi") } }
        // The search field's end icon switches the map to the list.
        findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
    }

    @Test
    fun aTypedTownListsItsRestaurants() {
        val activity = openLocations()
        activity.searchFor("Nash", "Nashville, TN")
        activity.await("the town's restaurants") { shown -> listOf("Normerio Riverside", "Normerio Downtown").all { name -> shown.any { it.startsWith(name) } } }
        assertTrue(shownTexts(activity.window.decorView).contains("Nashville, TN"))
    }

    @Test
    fun aListedRestaurantsDetailsShowItsAddressAndHours() {
        val activity = openLocations()
        activity.searchFor("3720", "Nashville, TN 37201")
        activity.await("the list") { shown -> shown.any { it.startsWith("Normerio Downtown") } }
        // The row's card opens its details.
        var row: View = visibleViews(activity.window.decorView).first { it is TextView && it.text.startsWith("Normerio Downtown") }
        while (row.parent !is RecyclerView) row = row.parent as View
        visibleViews(row).first { it is FrameLayout && it.hasOnClickListeners() }.performClick()
        activity.await("the details") { it.contains("Normerio Downtown") && it.contains("Mon") }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("100 Main St") && it.contains("37201") })
        assertEquals(shown.toString(), "11am - 10pm", shown[shown.indexOf("Mon") + 1])
    }
}
