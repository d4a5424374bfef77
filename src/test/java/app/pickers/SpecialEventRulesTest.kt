/*
 * Special-event form tests against the in-process backend. They open restaurant 101's form, then
 * drive its date, time and party-size pickers through the navigation events it emits. Other
 * guests' bookings are posted straight to the server to change the seats left. `seen` is shared
 * across calls to `pick` and must be updated each time, so that each call waits for a new
 * navigation event.
 */
package app.pickers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.host.AppHost
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.normerio.server.BackendServer
import com.normerio.services.TokenProvider
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.locations.LocationsViewModel2
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The special-event form's rules: the seats a session has left, seats taken before confirming, another date. */
@RunWith(AndroidJUnit4::class)
class SpecialEventRulesTest {
    private lateinit var server: BackendServer
    /**
     * Assigned in `openTheForm`, which every test calls before using the form.
     */
    private lateinit var form: DorveToViewModel

    /** The Wine Dinner's later session on its first date (the server numbers sessions event, date, time). */
    private val laterSession = 7001

    @Before
    fun start() {
        server = AppHost.start()
    }

    /**
     * Observes forever so the LiveData computes, then runs up to 300 rounds. Each round advances
     * the looper 20 ms, tests the value and sleeps 20 ms. It returns the first matching value, or
     * throws with the last value seen.
     */
    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (test(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: $value")
    }

    /**
     * The navigation event handled by the last `pick`.
     */
    private var seen: NavEvent? = null

    /** Opens the picker the form leads to and picks one of the values it offers; returns what it offered. */
    private fun pick(open: () -> Unit, action: Int, choose: (List<String>) -> String): List<String> {
        open()
        // The identity check skips the event handled last, even when the same picker is reopened
        // with the same action.
        val nav = form.navigationEvents.await { it !== seen && (it as? NavEvent.Directions)?.directions?.actionId == action } as NavEvent.Directions
        seen = nav
        // The offered values are read from the picker's parcelled `selectionPickerDetails`
        // argument.
        val offered = nav.directions.arguments.getParcelable<PickerSelectionDetails>("selectionPickerDetails")!!.values!!
        ShadowLooper.idleMainLooper()
        form.onPickerSelected(choose(offered))
        ShadowLooper.idleMainLooper()
        return offered
    }

    /** Other guests book [seats] of the later session, as the server's own booking takes them. */
    private fun othersBook(vararg seats: Int) = seats.forEach { party ->
        val body = """{"eventId":7,"partySize":$party,"firstName":"Sam","lastName":"Lee","email":"sam@example.com"}"""
        // Posts a booking for the later session straight to the backend over HTTP; `check` throws
        // if the server refuses it.
        val request = Request.Builder().url(server.baseUrl + "connectedcustomer/api/special-event/v2/special-reservation/$laterSession")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) }
    }

    /** Downtown's event form, as its details' special-event button opens it. */
    private fun openTheForm() {
        // The restaurant is loaded through the repository and converted to the compact form that
        // `startDorveTo` takes.
        val restaurant = (runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(101L) } as ApiResult.Success).data.toCompactRestaurant()
        val locations = GlobalContext.get().get<LocationsViewModel2>()
        locations.startDorveTo(restaurant)
        // The form is fetched only after the locations view model has navigated to it.
        locations.navigationEvents.await { it is NavEvent.Directions }
        form = GlobalContext.get().get()
        form.loadInitialEvents()
        form.titleText.await { it == "Wine Dinner" }
        // The form is ready once the event title is loaded and the date field is disabled.
        form.isDateFieldEnabled.await { it == false }
    }

    /**
     * Picks the first date and the last time. It records the party sizes then offered and picks
     * the first of them.
     */
    private fun chooseTheLaterSession(): List<String> {
        pick(form::openDatePicker, R.id.date_selection) { it.first() }
        pick(form::openTimePicker, R.id.time_selection) { it.last() }
        var offered = emptyList<String>()
        pick(form::openPartySizePicker, R.id.party_size_selection) { options -> offered = options; options.first() }
        return offered
    }

    @Test
    fun thePartySizesOfferedAreTheSeatsTheSessionHasLeftAndAnotherDateClearsTheChoice() {
        // Takes 18 seats. Only "1 Guests" and "2 Guests" are then offered, so the session holds 20
        // seats.
        othersBook(6, 6, 6)
        openTheForm()
        assertEquals(listOf("1 Guests", "2 Guests"), chooseTheLaterSession())

        form.isSignedIn.value = true
        assertTrue(form.canSubmit.await { it != null } == true)
        // Choosing another date resets time and party size to their placeholder labels, and
        // `canSubmit` turns false.
        pick(form::openDatePicker, R.id.date_selection) { it.last() }
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(app.getString(R.string.time_picker_label), form.timeText.await { it != null })
        assertEquals(app.getString(R.string.party_size_picker_label), form.partySizeText.value)
        assertFalse(form.canSubmit.await { it == false }!!)
    }

    @Test
    fun aMemberWithoutAStoredAuthorisationIsToldAndNotLeftLoading() {
        signIn("dana@example.com")
        openTheForm()
        chooseTheLaterSession()
        // A token refresh starts by dropping the stored authorisation, and one that cannot renew leaves it gone while the member stays signed in.
        GlobalContext.get().get<TokenProvider>().revokeAuthorization()
        form.submitReservation()
        val main = GlobalContext.get().get<MainViewModel>()
        // Submitting without a stored authorisation must emit an API failure, clear loading and
        // book nothing.
        main.apiFailureEvents.await { it != null }
        assertFalse(main.loadingStateFlow().value)
        assertTrue(server.store.eventBookings.values.none { it["email"] == "dana@example.com" })
    }

    @Test
    fun seatsTakenBeforeConfirmingRefuseTheBookingAndNothingIsBooked() {
        openTheForm()
        chooseTheLaterSession()
        // A party of 6 is chosen while all 20 seats are still free.
        pick(form::openPartySizePicker, R.id.party_size_selection) { options -> options.first { it.startsWith("6") } }
        form.isSignedIn.value = true
        form.submitReservation()
        form.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.contact_info }
        // Meanwhile other guests take all but five seats.
        othersBook(6, 6, 3)
        val toasts = GlobalContext.get().get<MainViewModel>().toastEvents
        // Giving the contact details sends the booking, which the server now refuses.
        form.updateDorveToProfile(UserProfileDetails("Ana", "Diaz", "ana@example.com", "(615) 555-0101"))
        // The guest is told why, and stays on the form.
        assertTrue(toasts.await { it != null }!!.body!!.contains("Not enough seats"))

        assertTrue(server.store.eventBookings.values.none { it["email"] == "ana@example.com" })
        // The form must not have navigated on to the confirmation.
        assertTrue((form.navigationEvents.value as? NavEvent.Directions)?.directions?.actionId != R.id.action_reservation_to_dorveToConfirmation)
    }
}
