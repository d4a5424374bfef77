package reservation.opentable

import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import app.reservation.ReservationConfirmViewModel
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.host.AppHost
import com.normerio.manager.OpenTableManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.normerio.server.BackendServer
import com.normerio.ui.locations.LocationsViewModel2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/** Booking a table at an OpenTable restaurant, seeing it and cancelling it, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class OpenTableJobTest {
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
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (test(read())) return read()
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: ${read()}")
    }

    /** The screen collects these, as its Compose state does. */
    private fun <T> StateFlow<T>.collected(): StateFlow<T> = also { screen.launch { collect { } } }

    private val guest = UserProfileDetails("Ana", "Diaz", "ana@example.com", "(615) 555-0101")

    /** From the locations list to a chosen seating area and time at Riverside (OpenTable) for four. */
    private fun chooseATable(): Pair<OpenTableReservationViewModel, String> {
        val manager = GlobalContext.get().get<OpenTableManager>()
        val restaurant = (runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(102L) } as ApiResult.Success).data.toCompactRestaurant()
        // The locations list hands an OpenTable restaurant to the table-booking flow.
        val locations = GlobalContext.get().get<LocationsViewModel2>()
        locations.startReservationFlow(restaurant)
        locations.navigationEvents.await { it is NavEvent.Directions }
        assertEquals(102L, manager.stagingReservation.value.restaurantId)
        val day = LocalDateTime.now().plusDays(2)
        assertTrue(runBlocking { manager.updateDataVisitInfo(day, "4", "7:00 PM") } is ApiResult.Success)

        val table = GlobalContext.get().get<OpenTableReservationViewModel>()
        assertEquals("4", table.partySizeText)
        val times = table.areaTimesFlow.collected()
        table.selectArea(table.areas.first())
        val slot = waitFor({ times.value }) { !it.isNullOrEmpty() }!!.first()
        val label = table.selectedTimeLabel.collected()
        table.selectTime(slot)
        waitFor({ label.value }) { it == slot }
        return table to slot
    }

    @Test
    fun findATableBookItSeeItAndCancelIt() {
        val manager = GlobalContext.get().get<OpenTableManager>()
        val (table, slot) = chooseATable()
        // Confirm, then the contact details that the contact-info screen hands back.
        table.submitReservation()
        table.confirmReservation(guest)
        // The contact-info step's directions come first; the booking's follow once the server answers.
        table.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.open_table_flow }
        val partyKey = manager.stagingReservation.value.partyKey
        val stored = server.store.reservations[partyKey]!!
        assertEquals("Booked", stored["status"])
        assertEquals(4, stored["partySize"])
        assertEquals(slot, java.time.LocalTime.parse(stored["time"] as String).format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)))
        assertEquals("6155550101", stored["mobileNumber"])

        val details = GlobalContext.get().get<ReservationConfirmViewModel>()
        assertEquals("Normerio Riverside", details.restaurantName)
        details.cancelReservation()
        val canceled = details.navigationEvents.await { it is NavEvent.Directions } as NavEvent.Directions
        assertEquals(R.id.action_openTable_cancelled, canceled.directions.actionId)
        assertEquals("Canceled", stored["status"])
    }

    @Test
    fun aTableTakenInBetweenIsRefusedAndNothingIsBooked() {
        val (table, slot) = chooseATable()
        // Two other parties take the chosen time in that area (Riverside seats two a slot) before the guest confirms.
        val day = LocalDateTime.now().plusDays(2).toLocalDate().toString()
        val time = java.time.LocalTime.parse(slot, java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)).toString()
        repeat(2) { server.store.reservations["X$it"] = mutableMapOf("id" to "X$it", "status" to "Booked", "location" to "0102", "date" to day, "time" to time, "area" to table.selectedArea.value!!.nameArea) }
        val main = GlobalContext.get().get<com.normerio.MainViewModel>()
        // Confirm, then the contact details that the contact-info screen hands back.
        table.submitReservation()
        table.confirmReservation(guest)
        main.apiFailureEvents.await { it != null }
        assertEquals("", GlobalContext.get().get<OpenTableManager>().stagingReservation.value.partyKey)
        assertEquals(2, server.store.reservations.size)
    }
}
