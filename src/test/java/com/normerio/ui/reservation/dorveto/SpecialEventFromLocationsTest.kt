/*
 * Books a special event from the Locations tab by driving the app's views under Robolectric
 * against an in-process backend started before each test. The test searches a postcode, opens a
 * location's details, then scrolls to and touches its event button. It sets the date, time and
 * party size through wheel pickers, fills the guest form, and checks the booking stored on the
 * server. The helpers `await`, `tap` and `turnWheel` advance the main looper's clock and poll, so
 * each step sees the results of the one before.
 */
package com.normerio.ui.reservation.dorveto

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.touch
import com.normerio.visibleViews
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Booking a restaurant's special event from the Locations tab, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class SpecialEventFromLocationsTest {
    /**
     * Only used to query and drive the compose guest form; the activity is launched by
     * `startMainActivity`.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned in `start` before the test; the final assertions read its store.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // A fresh host per test, so `eventBookings` holds only this test's booking.
        server = AppHost.start()
    }

    /**
     * Polls up to 400 times, at 50 ms of looper time per pass: up to 20 s on the looper's clock,
     * plus 20 ms of real sleep each pass.
     */
    private fun MainActivity.await(what: String, test: (List<String>) -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The condition is given the current list of shown texts, so callers check it without
            // querying views themselves.
            if (test(shownTexts(window.decorView))) return
            Thread.sleep(20)
        }
        // The failure message lists every text on screen.
        throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
    }

    private fun MainActivity.tap(text: String) {
        await("\"$text\" shown") { it.contains(text) }
        // The first visible `TextView` with exactly that text.
        var view: View = visibleViews(window.decorView).first { it is TextView && it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener, as the text often sits inside a
        // clickable container.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Turns the picker's wheel one step on, as a swipe does; the wheel settles on its next frame. */
    private fun MainActivity.turnWheel() {
        // `single` requires exactly one wheel on screen.
        val wheel = visibleViews(window.decorView).filterIsInstance<NumberPicker>().single()
        val before = wheel.value
        // `NO_ID` targets the picker's own node; scrolling forward moves it one value on, as a
        // swipe does.
        wheel.accessibilityNodeProvider.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        // Up to 20 frames of 100 ms. Each `computeScroll` drives the scroll animation a step, and
        // the loop ends as soon as the value changes.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            wheel.computeScroll()
            if (wheel.value != before) return
        }
        // The message uses the wheel's displayed label for the value it stayed on.
        throw AssertionError("the wheel stayed on ${wheel.displayedValues[before]}")
    }

    @Test
    fun bookTheEventsLaterTimeForTwo() {
        val activity = startMainActivity()
        // Setting the bottom navigation's selected item opens the Locations tab.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.locationFragment
        shadowOf(Looper.getMainLooper()).idle()
        // A partial postcode in the first text field brings up address suggestions.
        visibleViews(activity.window.decorView).filterIsInstance<EditText>().first().setText("3720")
        // Picking the suggestion whose text matches exactly starts the search.
        activity.tap("Nashville, TN 37201")
        activity.await("the search") { shown -> shown.any { it.startsWith("Normerio Downtown") } }
        // The end icon switches the results to the list.
        touch(activity, activity.findViewById(com.google.android.material.R.id.text_input_end_icon))
        activity.await("the list") { shown -> shown.any { it.startsWith("Normerio Downtown") } }
        // A finger on the row's name opens its details.
        touch(activity, visibleViews(activity.window.decorView).first { it is TextView && it.text.startsWith("Normerio Downtown") })
        // The restaurant's details offer its special event: a finger scrolls it into view and taps it.
        val eventText = activity.getString(R.string.wainer_dinner_store_detail_text)
        activity.await("\"$eventText\" shown") { it.contains(eventText) }
        // The event button's label comes from a string resource, matched exactly.
        val event = visibleViews(activity.window.decorView).first { it is Button && it.text.toString() == eventText }
        // Asks the parents to scroll the button's whole area into view; `true` makes it jump
        // without animation.
        event.requestRectangleOnScreen(Rect(0, 0, event.width, event.height), true)
        touch(activity, event)
        activity.await("the event's form") { it.contains("Wine Dinner") }
        // its dates loaded: the date field turns from its locked grey to its active one
        activity.await("the event's dates") {
            // Waits until the date label's text colour is `steelGrey`, which the test reads as the
            // loaded state.
            visibleViews(activity.window.decorView).any { view ->
                view is TextView && view.text == activity.getString(R.string.date_picker_label) &&
                    view.currentTextColor == activity.getColor(R.color.steelGrey)
            }
        }

        activity.tap(activity.getString(R.string.date_picker_label))
        // Done with the date wheel untouched keeps its first date.
        activity.tap(activity.getString(R.string.picker_done))
        activity.tap(activity.getString(R.string.time_picker_label))
        // One step on from the first time; the booking must later store "20:00".
        activity.turnWheel()
        activity.tap(activity.getString(R.string.picker_done))
        activity.tap(activity.getString(R.string.party_size_picker_label))
        // One step on from the party wheel's first value; the form must then read "2 Guests".
        activity.turnWheel()
        activity.tap(activity.getString(R.string.picker_done))
        activity.await("the choices on the form") { it.contains("2 Guests") }
        // The form's only checkbox is ticked before submitting.
        visibleViews(activity.window.decorView).filterIsInstance<CheckBox>().single().performClick()
        activity.tap(activity.getString(R.string.special_event_submit))

        // The guest's contact details, then the booking.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(":id/inputFirstName_signUp").fetchSemanticsNodes().isNotEmpty() }
        // Contact fields are scrolled into view before typing, since the form can extend past the
        // screen.
        listOf(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Diaz", ":id/inputPhoneNumber_signUp" to "6155550101")
            .forEach { (tag, text) -> compose.onNodeWithTag(tag).performScrollTo().performTextInput(text) }
        // `onNodeWithTag` fails when a tag matches more than one node, so the first node carrying
        // the e-mail tag is used.
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performScrollTo().performTextInput("ana@example.com")
        compose.onNodeWithText(activity.getString(R.string.signup_continue_as_guest)).performClick()

        // The confirmation shows the event's name in capitals; the test waits up to 10 s for it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("WINE DINNER").fetchSemanticsNodes().isNotEmpty() }
        // `single` also requires that exactly one event booking reached the server.
        val booking = server.store.eventBookings.values.single()
        assertEquals(2, booking["partySize"])
        assertEquals("20:00", booking["time"])
        assertEquals("ana@example.com", booking["email"])
        // The confirmation's back-to-home action must be present.
        compose.onNodeWithText(activity.getString(R.string.cta_back_to_home)).assertExists()
    }
}
