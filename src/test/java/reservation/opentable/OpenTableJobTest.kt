/*
 * Books a table at an externally booked location from the home tab, then views and cancels it. It
 * drives the app's views and compose nodes under Robolectric against an in-process backend. The
 * test picks a searched place and a location's row, then sets the date, party size and preferred
 * time. It chooses a free time and fills the guest form with the compose clock paused, and checks
 * the booking the server stores. `await` polls against a real-time deadline while advancing the
 * looper. `tap`, `tapTag` and `pick` build on it, so each step follows the previous one.
 */
package reservation.opentable

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.locations.LocationsViewModel2
import com.normerio.ui.locations.row
import com.normerio.touch
import com.normerio.visibleViews
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Booking a table at an OpenTable restaurant from the home tab, seeing it and cancelling it, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class OpenTableJobTest {
    /**
     * Queries and drives the compose screens shown inside the activity that `startMainActivity`
     * launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set before the test; the assertions read its `reservations`.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // One host per test, so `reservations` holds only this test's booking.
        server = AppHost.start()
    }

    /**
     * Unlike a fixed pass count, this wait is bounded in real time; each pass still advances the
     * looper 50 ms and sleeps 20 ms.
     */
    private fun MainActivity.await(what: String, test: () -> Boolean) {
        // Real time (the looper's clock is the test's own): about 20 s for a loaded machine's server round trips.
        val deadline = java.time.Instant.now().plusSeconds(20)
        while (java.time.Instant.now().isBefore(deadline)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (test()) return
            Thread.sleep(20)
        }
        // The failure message lists every text on screen.
        throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
    }

    /**
     * True only on an exact text match among the shown views.
     */
    private fun MainActivity.shows(text: String) = shownTexts(window.decorView).contains(text)

    private fun MainActivity.tap(text: String) {
        await("\"$text\" shown") { shows(text) }
        var view: View = visibleViews(window.decorView).first { it is TextView && it.text.toString() == text }
        // Climbs from the text to the nearest ancestor with a click listener, which is the view
        // that handles the tap.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.tapTag(tag: String) {
        // Polling with `fetchSemanticsNodes` avoids the exception `onNodeWithTag` would throw
        // before the node exists.
        await("$tag shown") { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
        // Scrolled into view first, so the click lands on a placed node.
        compose.onNodeWithTag(tag).performScrollTo().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A picker's wheel turned to [choice], then Done: the choice goes back to the search. */
    private fun MainActivity.pick(choice: String) {
        await("the picker") { shows(getString(R.string.picker_done)) }
        val wheel = visibleViews(window.decorView).filterIsInstance<NumberPicker>().single()
        // The index of the wheel's label that equals `choice` exactly.
        val index = wheel.displayedValues.indexOf(choice)
        wheel.value = index
        // Setting `value` does not notify the listener, so the captured listener is called with
        // old value 0 and the new index.
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, 0, index)
        tap(getString(R.string.picker_done))
    }

    @Test
    fun findATableBookItSeeItAndCancelIt() {
        val activity = startMainActivity()
        activity.tap(activity.getString(R.string.home_get_on_the_list))
        // The locator: a searched place, then the list, then Riverside's reservation button.
        val locations by activity.viewModel<LocationsViewModel2>()
        // A location is handed straight to the view model, in place of a typed search.
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.16, -86.78), formattedAddress = "Nashville, TN"))
        // The end icon shows once the map screen is up.
        activity.await("the map") { activity.findViewById<View>(com.google.android.material.R.id.text_input_end_icon) != null }
        touch(activity, activity.findViewById(com.google.android.material.R.id.text_input_end_icon))
        // The first button in that location's row opens its table search.
        visibleViews(activity.row("Normerio Riverside")).first { it is Button }.performClick()

        // The search: tomorrow, four guests, around 7 PM.
        activity.await("the table search") { compose.onAllNodesWithText("Normerio Riverside").fetchSemanticsNodes().isNotEmpty() }
        // The visit date is a compose node by tag; tapping it opens a `DatePickerDialog`.
        activity.tapTag("id/visitDate")
        // The date is one day after today, the same date later checked in the booking.
        val tomorrow = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.tapTag("id/visitPartySize")
        activity.pick("4 guests")
        activity.tapTag("id/visitPreferTime")
        activity.pick("7:00 PM")
        // Waits until the search shows its party-size choice before searching.
        activity.await("the search's choices") { compose.onAllNodesWithText("4 guests").fetchSemanticsNodes().isNotEmpty() }
        activity.tapTag("id/findATable")

        // The free tables around that time: 7:00 PM, then confirm; a guest gives their details.
        // (the search's own 7:00 PM choice gone first: while the screens change over, there is no compose content)
        activity.await("the times") {
            // `runCatching` turns the failure of a query made while there is no compose content
            // into false, so polling continues.
            runCatching {
                // The search button must be gone first, so the "7:00 PM" found is the free time,
                // not the search's own choice.
                compose.onAllNodesWithTag("id/findATable").fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithText("7:00 PM").fetchSemanticsNodes().isNotEmpty()
            }.getOrDefault(false)
        }
        compose.onNodeWithText("7:00 PM").performScrollTo().performClick()
        // The confirm control is matched on part of its content description.
        compose.onNodeWithContentDescription("Confirm reservation for 7:00 PM", substring = true).performClick()
        activity.await("the contact form") { compose.onAllNodesWithTag(":id/inputFirstName_signUp").fetchSemanticsNodes().isNotEmpty() }
        // The form counts down the table's hold each second: the test's clock stops moving by itself here, so
        // nothing waits on the countdown (no scrolling either).
        compose.mainClock.autoAdvance = false
        // Typing without `performScrollTo`, as the paused clock would stall scrolling.
        listOf(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Diaz", ":id/inputPhoneNumber_signUp" to "6155550101")
            .forEach { (tag, text) -> compose.onNodeWithTag(tag).performTextInput(text) }
        // `onNodeWithTag` fails when a tag matches more than one node, so the first node with the
        // e-mail tag, the field, is used.
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performTextInput("ana@example.com")
        // The form's button (it shares the e-mail field's tag) places the booking.
        compose.onAllNodesWithTag(":id/inputEmail_signUp").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // The form counts as gone when no `ComposeView` is visible or its first-name field has no
        // nodes.
        activity.await("the form gone") { visibleViews(activity.window.decorView).none { it is androidx.compose.ui.platform.ComposeView } || compose.onAllNodesWithTag(":id/inputFirstName_signUp").fetchSemanticsNodes().isEmpty() }
        // Auto-advance is restored, so later compose waits and animations run again.
        compose.mainClock.autoAdvance = true

        // Booked: the summary, and the server holds the table.
        activity.await("the summary") { activity.shows(activity.getString(R.string.ot_confirmation_title)) }
        // `single` also requires exactly one reservation on the server.
        val booking = server.store.reservations.values.single()
        // The 7:00 PM pick is stored as "19:00", with the date in ISO form from
        // `LocalDate.toString`.
        assertEquals(listOf("Booked", 4, tomorrow.toString(), "19:00", "Ana", "6155550101"),
            listOf(booking["status"], booking["partySize"], booking["date"], booking["time"], booking["firstName"], booking["mobileNumber"]))
        // The summary's party line is the string resource formatted with "4".
        assertEquals(true, activity.shows(activity.getString(R.string.confirmation_party_size, "4")))

        // The booking itself, then its cancellation.
        activity.tap(activity.getString(R.string.ot_confirmation_details))
        // The booking screen is compose; its location name shows once it has loaded.
        activity.await("the booking") { compose.onAllNodesWithText("Normerio Riverside").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(activity.getString(R.string.reservation_cancel_button)).performScrollTo().performClick()
        // The prompt: keep it, or cancel it.
        val cancel = activity.getString(R.string.reservation_cancel_button)
        // Returns an empty list when there is no dialog or the latest one is not showing, so the
        // wait can keep polling.
        val prompt = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { visibleViews(it) }.orEmpty() }
        activity.await("the prompt") { prompt().any { it is TextView && it.text.toString() == cancel } }
        // The button and other text in the prompt share the cancel label, so the last match in
        // view order is clicked.
        prompt().last { it is TextView && it.text.toString() == cancel }.performClick()
        activity.await("the cancellation") { activity.shows(activity.getString(R.string.ot_canceled_title)) }
        // The `booking` map read before cancelling must now show "Canceled".
        assertEquals("Canceled", booking["status"])
    }
}
