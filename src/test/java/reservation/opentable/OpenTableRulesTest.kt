package reservation.opentable

import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import app.reservation.ReservationConfirmViewModel
import app.reservation4.ReservationPickerViewModel
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.host.AppHost
import com.normerio.manager.OpenTableManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.normerio.server.BackendServer
import com.normerio.services.TokenProvider
import com.normerio.ui.compose.ui.nativeauth.signIn
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The table booking's rules: the party sizes a restaurant seats, a time taken meanwhile, a booking already cancelled. */
@RunWith(AndroidJUnit4::class)
class OpenTableRulesTest {
    private lateinit var server: BackendServer
    private val screen = MainScope()

    @Before
    fun start() {
        server = AppHost.start()
    }

    @After
    fun stop() = screen.cancel()

    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        return waitFor({ value }, test)
    }

    private fun <T> waitFor(read: () -> T?, test: (T?) -> Boolean): T? {
        // Real time (the looper's clock is the test's own): about 20 s for a loaded machine's server round trips.
        val deadline = java.time.Instant.now().plusSeconds(20)
        while (java.time.Instant.now().isBefore(deadline)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (test(read())) return read()
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: ${read()}")
    }

    /** The screens collect these, as their Compose state does. */
    private fun <T> StateFlow<T>.collected(): StateFlow<T> = also { screen.launch { collect { } } }

    private val guest = UserProfileDetails("Ana", "Diaz", "ana@example.com", "(615) 555-0101")
    private val day = LocalDate.now().plusDays(2)

    /** Riverside (OpenTable, tables for up to four) handed over by the locator, then the search for [party] around 7 PM. */
    private fun searchFor(party: String): OpenTableReservationViewModel {
        val restaurant = (runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(102L) } as ApiResult.Success).data.toCompactRestaurant()
        runBlocking { GlobalContext.get().get<OpenTableManager>().startReservationFlow(restaurant, "") }
        val search = GlobalContext.get().get<ReservationPickerViewModel>()
        search.updateSelectedDate(day.atStartOfDay())
        search.partySize = party
        search.preferTime = "7:00 PM"
        search.fetchAvailableTimes()
        search.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.action_visit_info_fragment_to_availableTimesFragment }
        return GlobalContext.get().get()
    }

    /** The first area's time nearest 7 PM, chosen. */
    private fun OpenTableReservationViewModel.chooseATime(): String {
        val times = areaTimesFlow.collected()
        val label = selectedTimeLabel.collected()
        val slot = waitFor({ times.value }) { !it.isNullOrEmpty() }!!.first { it == "7:00 PM" }
        selectTime(slot)
        waitFor({ label.value }) { it == slot }
        return slot
    }

    @Test
    fun aRestaurantSeatsPartiesUpToItsLargestTable() {
        val four = searchFor("4")
        assertEquals("4", four.partySizeText)
        assertTrue(four.areas.isNotEmpty())
        // Five is more than Riverside's tables take: no area, no time, nothing to confirm.
        val five = searchFor("5")
        assertEquals("5", five.partySizeText)
        assertTrue(five.areas.isEmpty())
        assertTrue(five.areaTimesFlow.collected().let { flow -> waitFor({ flow.value }) { it != null }!!.isEmpty() })
        assertFalse(five.hasSelectedTime.collected().value)
    }

    @Test
    fun aTimeTakenBeforeTheGuestConfirmsIsRefusedAndNothingIsBooked() {
        val table = searchFor("2")
        val slot = table.chooseATime()
        val time = LocalTime.parse(slot, java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)).toString()
        // The guest's submit holds the time; both of the area's tables at that time go to others before the contact details come back.
        table.submitReservation()
        waitFor({ GlobalContext.get().get<OpenTableManager>().lockAvailability.value }) { it != null }
        server.store.locks.clear()
        repeat(2) { server.store.reservations["X$it"] = mutableMapOf("id" to "X$it", "status" to "Booked", "location" to "0102",
            "date" to day.toString(), "time" to time, "area" to table.selectedArea.value!!.nameArea) }
        table.confirmReservation(guest)
        GlobalContext.get().get<MainViewModel>().apiFailureEvents.await { it != null }
        assertEquals("", GlobalContext.get().get<OpenTableManager>().stagingReservation.value.partyKey)
        assertEquals(setOf("X0", "X1"), server.store.reservations.keys)
    }

    @Test
    fun aMemberWithoutAStoredAuthorisationIsToldAndNotLeftLoading() {
        signIn("dana@example.com")
        val table = searchFor("2")
        table.chooseATime()
        // A token refresh starts by dropping the stored authorisation, and one that cannot renew leaves it gone while the member stays signed in.
        GlobalContext.get().get<TokenProvider>().revokeAuthorization()
        table.submitReservation()
        val main = GlobalContext.get().get<MainViewModel>()
        main.apiFailureEvents.await { it != null }
        assertFalse(main.loadingStateFlow().value)
        assertTrue(server.store.reservations.isEmpty())
    }

    @Test
    fun aBookingCancelledMeanwhileIsReportedAndLeadsHome() {
        val table = searchFor("2")
        table.chooseATime()
        // The guest's submit holds the time and asks for their details, which come back to confirm.
        table.submitReservation()
        table.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.action_openTableReservationScreenFragment_to_open_table_contactInfoFragment }
        table.confirmReservation(guest)
        table.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.openTableConfirmation }
        val booking = server.store.reservations.values.single()
        assertEquals("Booked", booking["status"])
        // The restaurant cancels it; the guest then tries to, from the booking's screen.
        booking["status"] = "Canceled"
        val details = GlobalContext.get().get<ReservationConfirmViewModel>()
        details.cancelReservation()
        val notFound = GlobalContext.get().get<MainViewModel>().modalEvents.await { it?.messageRes == R.string.reservation_loyalty_not_found_message } as ModalData
        notFound.okButtonClick!!()
        val home = details.navigationEvents.await { it is NavEvent.Directions } as NavEvent.Directions
        assertEquals(R.id.reservationDismiss, home.directions.actionId)
        assertEquals("Canceled", booking["status"])
    }
}
