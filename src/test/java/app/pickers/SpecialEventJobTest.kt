package app.pickers

import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.host.AppHost
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.normerio.server.BackendServer
import com.normerio.ui.locations.LocationsViewModel2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Booking a restaurant's special event (date, time, party size, contact details), against the replacement server. */
@RunWith(AndroidJUnit4::class)
class SpecialEventJobTest {
    private lateinit var server: BackendServer
    private lateinit var form: DorveToViewModel

    @Before
    fun start() {
        server = AppHost.start()
    }

    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (test(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: $value")
    }

    private var seen: NavEvent? = null

    /** The picker screen that the form opens, and the value the guest picks there. */
    private fun pick(open: () -> Unit, action: Int, choose: (List<String>) -> String) {
        open()
        val nav = form.navigationEvents.await { it !== seen && (it as? NavEvent.Directions)?.directions?.actionId == action } as NavEvent.Directions
        seen = nav
        val details = nav.directions.arguments.getParcelable<PickerSelectionDetails>("selectionPickerDetails")!!
        ShadowLooper.idleMainLooper()
        form.onPickerSelected(choose(details.values!!))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun chooseTheEventsDateTimeAndPartySizeAndBookIt() {
        val restaurant = (runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(101L) } as ApiResult.Success).data.toCompactRestaurant()
        val locations = GlobalContext.get().get<LocationsViewModel2>()
        locations.startDorveTo(restaurant)
        locations.navigationEvents.await { it is NavEvent.Directions }

        form = GlobalContext.get().get()
        form.loadInitialEvents()
        form.titleText.await { it == "Wine Dinner" }
        form.isDateFieldEnabled.await { it == false }
        pick(form::openDatePicker, R.id.date_selection) { it.first() }
        pick(form::openTimePicker, R.id.time_selection) { it.last() }
        pick(form::openPartySizePicker, R.id.party_size_selection) { options -> options.first { it.startsWith("4") } }
        form.submitReservation()
        form.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.contact_info }
        form.updateDorveToProfile(UserProfileDetails("Ana", "Diaz", "ana@example.com", "(615) 555-0101"))
        form.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.action_reservation_to_dorveToConfirmation }

        val booking = server.store.eventBookings.values.single()
        assertEquals(4, booking["partySize"])
        assertEquals("20:00", booking["time"])
        assertEquals("ana@example.com", booking["email"])
    }
}
