/*
 * Drives the app under Robolectric through a restaurant's wait list and its reservation form,
 * against a back-end server started for each test, and checks what reached that server's store as
 * well as what the screens show. Both tests begin with openTheFormForTwo, which goes from the home
 * tab through the locator to Downtown's form with two guests. The helpers await, tap and
 * tapInDialog advance the main looper between checks, because the UI moves only when that looper
 * runs while server replies come in on other threads. A remote-config template naming the wait
 * list's reminder push is set before each test and cleared after it.
 */
package com.normerio.ui.reservation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import app.reservation5.ReservationViewModel2
import app.reservation5.TimeSlotPickerViewModel
import com.normerio.MainViewModel
import java.time.LocalDate
import org.koin.core.context.GlobalContext
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.services.FirebaseService
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.locations.LocationsViewModel2
import com.normerio.touch
import com.normerio.visibleViews
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.Before
import java.time.Duration
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Shadows.shadowOf
import org.junit.After
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Getting on a restaurant's wait list from the home tab's "Get on the list", against the replacement server. */
@RunWith(AndroidJUnit4::class)
class WaitlistFromHomeTest {
    /**
     * An empty compose rule launches no activity of its own, so it finds Compose nodes in whatever
     * activity startMainActivity opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set anew before each test; assertions read its store to see what the app actually sent.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
    }

    /**
     * Polls [test] until it holds, or fails with [what] and every text then on screen.
     */
    private fun MainActivity.await(what: String, test: () -> Boolean) {
        // 250 rounds of 50 ms looper time plus 20 ms real sleep: about 12.5 s on the looper's
        // clock and at least 5 s of wall time.
        repeat(250) {
            // The form pauses before it asks for times, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after idling, so work that the last step posted counts.
            if (test()) return
            // Real time for background threads, such as server round trips, to deliver their
            // results.
            Thread.sleep(20)
        }
        throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
    }

    private fun MainActivity.tap(text: String) {
        // Text must match exactly: waiting on "Done" does not match a view reading "Done!".
        await("\"$text\" shown") { visibleViews(window.decorView).any { it is TextView && it.text.toString() == text } }
        // The first matching view on screen is tapped, so a text shown twice is tapped where it
        // appears first.
        visibleViews(window.decorView).first { it is TextView && it.text.toString() == text }.performClick()
        // Runs what the click posted before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun enterGuestDetails(activity: MainActivity) {
        // The sign-up form is Compose; its first-name field must be composed before any input, for
        // up to 5 s.
        compose.waitUntil(5_000) { compose.onAllNodesWithTag(":id/inputFirstName_signUp").fetchSemanticsNodes().isNotEmpty() }
        // The guest's contact details, then on as a guest: the form places the party on the server.
        listOf(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Diaz", ":id/inputPhoneNumber_signUp" to "6155550101")
            .forEach { (tag, text) -> compose.onNodeWithTag(tag).performScrollTo().performTextInput(text) }
        // The email tag is looked up with onAllNodesWithTag and the first is used, because
        // onNodeWithTag fails when more than one node carries a tag.
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performScrollTo().performTextInput("ana@example.com")
        compose.onNodeWithText(activity.getString(R.string.signup_continue_as_guest)).performClick()
    }

    /** From the home tab to Downtown's form with a party of two. */
    private fun openTheFormForTwo(): MainActivity {
        val activity = startMainActivity()
        // the start's remote config in, as a user's first taps come after it
        activity.await("the remote config") { GlobalContext.get().get<FirebaseService>().reservationProperties.value != null }
        activity.tap(activity.getString(R.string.home_get_on_the_list))
        // The locator asks for a place; the user picks a searched one and switches to the list.
        val locations by activity.viewModel<LocationsViewModel2>()
        // The address is handed to the view model directly, standing for a place the user picked
        // from the search; 36.16, -86.78 is the point whose nearby restaurants the server lists.
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.16, -86.78), formattedAddress = "Nashville, TN"))
        // About a second of idling for the nearby search to return; nothing is checked here,
        // because the next await covers it.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The field's end icon switches the locator from its map to the list.
        touch(activity, activity.findViewById(com.google.android.material.R.id.text_input_end_icon))
        // startsWith, because the row's text can hold more than the name.
        activity.await("the list") { shownTexts(activity.window.decorView).any { it.startsWith("Normerio Downtown") } }
        // Downtown's row: its wait-list button opens the form.
        activity.tap(activity.getString(R.string.store_selection_make_reservation))
        // Downtown's street address is what shows that its form is open.
        activity.await("the form") { shownTexts(activity.window.decorView).contains("100 Main St, Nashville, TN 37201") }
        // The party-size field reads its default text until a size is chosen.
        activity.tap(activity.getString(R.string.party_size_selection_default))
        activity.await("the picker") { shownTexts(activity.window.decorView).contains(activity.getString(R.string.picker_done)) }
        // Done without turning the wheel keeps the picker's starting value, which the next line
        // expects to be 2 guests.
        activity.tap(activity.getString(R.string.picker_done))
        activity.await("the party size") { shownTexts(activity.window.decorView).contains("2 guests") }
        return activity
    }

    /** The remote config that names the wait list's reminder push, fetched by the app's start: with it the app keeps a booked place. */
    @Before
    fun waitlistPush() = FirebaseRemoteConfig.setTemplateForTests(mapOf("waitlistProperties" to
        """{"pushs":[{"pushType":"bfg-waitlist","android":{"devCampaingId":"wl-dev","prodCampaingId":"wl","minutesOffset":30}}]}"""))

    /**
     * Clears the template so that nothing after this test fetches the wait-list push.
     */
    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    /** Taps the dialog's button that reads [text]. */
    private fun MainActivity.tapInDialog(text: String) {
        // The latest dialog counts only once it shows and contains [text]; a dialog that has
        // already closed is passed over.
        await("a dialog with \"$text\"") { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && shownTexts(d.window!!.decorView).contains(text) } == true }
        // The last matching view is tapped, so that a button is chosen over a title above it that
        // reads the same.
        visibleViews(ShadowDialog.getLatestDialog().window!!.decorView).last { it is TextView && it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun getOnTheListFromHomeSeeThePlaceShareItAndCancelIt() {
        val activity = openTheFormForTwo()
        // The occasion, once the times are in: the picker's wheel turned to Birthday, then Done; the form shows it.
        activity.await("the spinner gone") { !GlobalContext.get().get<MainViewModel>().showLoadingFlag() }
        activity.tap("None")
        activity.await("the occasion picker") { shownTexts(activity.window.decorView).contains(activity.getString(R.string.picker_done)) }
        // single() fails if the occasion picker shows anything but exactly one wheel.
        val wheel = visibleViews(activity.window.decorView).filterIsInstance<NumberPicker>().single()
        // Index 1 is the entry the form then shows as Birthday.
        wheel.value = 1
        // Setting NumberPicker.value does not call its change listener, so the listener is called
        // here just as a user's turn of the wheel would call it.
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, 0, 1)
        activity.tap(activity.getString(R.string.picker_done))
        activity.await("the occasion on the form") { shownTexts(activity.window.decorView).containsAll(listOf("Birthday", "2 guests")) }
        activity.tap(activity.getString(R.string.waitlist_join_button))
        // The prompt: sign in to be told when a table opens, or go on as a guest.
        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        // The last view matching the prompt's sign-in text is tapped; that opens the form whose
        // guest path enterGuestDetails takes.
        visibleViews(prompt).last { it is TextView && it.text.toString() == activity.getString(R.string.login_with) }.performClick()
        enterGuestDetails(activity)
        activity.await("the confirmation") { shownTexts(activity.window.decorView).contains(activity.getString(R.string.waitlist_confirmation_title)) }
        // single() also checks that joining made exactly one record on the server.
        val party = server.store.reservations.values.single()
        assertEquals("Waiting", party["status"])
        assertEquals(2, party["partySize"])
        assertEquals("Ana", party["firstName"])
        assertEquals("Birthday", party["occasion"])
        // The confirmation's party line is the string resource filled with "2".
        assertTrue(shownTexts(activity.window.decorView).contains(activity.getString(R.string.confirmation_party_size, "2")))

        // Home again: the place's card; its button opens it.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.homeFragment
        val view = activity.getString(R.string.current_order_waitlist)
        // The home card's button appears only while the app keeps a booked place, which needs the
        // template's push settings.
        activity.await("the place's card") { visibleViews(activity.window.decorView).any { it is Button && it.text.toString() == view } }
        // its reminder push scheduled with the messaging service, on the remote config's campaign
        assertEquals("wl", synchronized(server.store) { server.store.schedules.values.single()["campaign"] })
        // The schedule's trigger properties carry the restaurant's name for the reminder.
        assertEquals("Normerio Downtown", synchronized(server.store) { (server.store.schedules.values.single()["trigger"] as Map<*, *>)["restaurant_name"] })
        visibleViews(activity.window.decorView).first { it is Button && it.text.toString() == view }.performClick()
        // The share action's label appears only on the place's own screen, so it marks that screen
        // as open.
        activity.await("the place") { shownTexts(activity.window.decorView).containsAll(listOf("Normerio Downtown", activity.getString(R.string.reservation_details_share))) }
        assertTrue(shownTexts(activity.window.decorView).contains(activity.getString(R.string.confirmation_party_size, "2")))

        activity.tap(activity.getString(R.string.reservation_details_share))
        activity.await("the share dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Two addresses in the dialog's one field, separated by "; ".
        visibleViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().single().setText("sam@example.com; lee@example.com")
        activity.tapInDialog(activity.getString(R.string.share_reservation_send))
        // OK closes the dialog that reports the share as sent.
        activity.tapInDialog(activity.getString(R.string.ok))

        activity.tap(activity.getString(R.string.reservation_details_cancel))
        // The cancel dialog's button uses the plain cancel string, which here confirms the
        // cancellation rather than dismissing the dialog.
        activity.tapInDialog(activity.getString(R.string.cancel))
        // Waits for the saved record's status to turn Canceled and for the locator's end icon to
        // be back, so both the server and the screen have moved on.
        activity.await("the locator") { party["status"] == "Canceled" && activity.findViewById<View>(com.google.android.material.R.id.text_input_end_icon) != null }
        // Cancelling also clears the stored reservation, so home shows no place card.
        assertTrue(NormerioSharedPrefs.getReservation().isEmpty())
    }

    @Test
    fun pickATimeOnTheForm() {
        val activity = openTheFormForTwo()
        // Times load behind the spinner; the user taps once it is gone. Tomorrow, so the day's slots are all ahead.
        val spinnerGone = { !GlobalContext.get().get<MainViewModel>().showLoadingFlag() }
        activity.await("the spinner gone", spinnerGone)
        // The date field shows the view model's displayValue, so this is the text that gets
        // tapped.
        activity.tap(activity.viewModel<ReservationViewModel2>().value.dateObservable.value!!.displayValue)
        // Tomorrow, so no slot of the chosen day has already passed.
        val tomorrow = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new date reloads the times behind the spinner.
        activity.await("tomorrow's times", spinnerGone)
        activity.tap(activity.getString(R.string.time_slot_selection_default))
        activity.await("the time picker") { shownTexts(activity.window.decorView).contains(activity.getString(R.string.picker_done)) }
        // The time the picker holds before Done is the one the form must then show.
        val time = activity.viewModel<TimeSlotPickerViewModel>().value.selectedTime.get()!!
        activity.tap(activity.getString(R.string.picker_done))
        activity.await("the picked time $time on the form") { shownTexts(activity.window.decorView).contains(time) }
    }
}
