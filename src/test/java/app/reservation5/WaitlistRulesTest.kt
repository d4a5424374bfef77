/*
 * Drives the reservation form's view models, taken from Koin, against the in-process back end that
 * AppHost.start() returns, as a user joins a restaurant's wait list. Afterwards it checks what the
 * server store and the shared managers hold. Each test picks a restaurant and party size, answers
 * the login prompt that MainViewModel publishes as a modal, and hands back a profile. Results are
 * read from LiveData by polling while the Robolectric main looper is advanced. start() must run
 * before any test, since it creates the server and resolves the form that every helper uses.
 */
package app.reservation5

import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.host.AppHost
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import com.normerio.server.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The wait list's rules: a restaurant without a list, a place that is already cancelled. */
@RunWith(AndroidJUnit4::class)
class WaitlistRulesTest {
    private lateinit var server: BackendServer
    private lateinit var form: ReservationViewModel2

    @Before
    fun start() {
        server = AppHost.start()
        form = GlobalContext.get().get()
        // The form's screen binds these; the view model reads their values.
        form.dateObservable.observeForever { }
        form.partySizeObservable.observeForever { }
    }

    /**
     * Polls up to 300 times, each round 20 ms of looper time plus 20 ms of real sleep, so a value
     * has about 12 seconds to arrive. It returns the first value that passes the test, or throws
     * with the last value seen; the empty observer keeps the LiveData active so a value derived
     * from other sources keeps updating.
     */
    private fun <T> LiveData<T>.await(test: (T?) -> Boolean): T? {
        observeForever { }
        repeat(300) {
            // The view models pause on the main dispatcher (delay), so the main looper's clock moves on too.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (test(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no matching value: $value")
    }

    private fun chooseRestaurantAndPartySize(id: Long, size: String) {
        // The repository call suspends, so runBlocking waits for it; a failure result makes the
        // cast throw, which ends the test.
        val restaurant = runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(id) }
        form.selectRestaurant((restaurant as ApiResult.Success).data.toCompactRestaurant())
        form.openPartySizePicker()
        // Runs the work that opening the picker posted, before a size is chosen.
        ShadowLooper.idleMainLooper()
        form.onPickerValueSelected(size)
        // Returns only once booking is enabled, the sign that both the restaurant and the party
        // size took.
        form.reservationEnabled.await { it == true }
    }

    private val profile = UserProfileDetails("Ana", "Diaz", "ana@example.com", "(615) 555-0101")

    /** "Get on the list", then the contact details the contact-info screen hands back. */
    private fun getOnTheList(modals: LiveData<ModalData>) {
        form.showLoginPrompt()
        // The login prompt arrives as a modal whose OK action is invoked directly, as a tap on it
        // would.
        modals.await { it?.okButtonClick != null }!!.okButtonClick!!()
        form.handleProfileUpdate(profile)
    }

    @Test
    fun aPlaceTheRestaurantAlreadyCancelledCannotBeCancelledAgain() {
        val main = GlobalContext.get().get<MainViewModel>()
        chooseRestaurantAndPartySize(101L, "4")
        getOnTheList(main.modalEvents)
        form.navigationEvents.await { (it as? NavEvent.Directions)?.directions?.actionId == R.id.action_global_reservationConfirmationFragment }
        // The party key comes from the reservation the manager holds once the confirmation screen
        // is the navigation target.
        val partyKey = GlobalContext.get().get<ReservationManager>().reservation.value!!.partyKey
        // The restaurant takes the party off its list.
        server.store.reservations[partyKey]!!["status"] = "Canceled"

        val place: WaitlistViewModel = GlobalContext.get().get()
        place.onCancelClick()
        // Confirming the cancel modal sends the request; the server's refusal shows as an API
        // failure on MainViewModel, and the wait list screen must neither navigate nor change the
        // stored status.
        main.modalEvents.await { it?.cancelButtonClick != null }!!.cancelButtonClick!!()
        main.apiFailureEvents.await { it != null }
        assertTrue(place.navigationEvents.value !is NavEvent.Directions)
        assertEquals("Canceled", server.store.reservations[partyKey]!!["status"])
    }

    @Test
    fun aRestaurantWithoutAWaitListRefusesAndNothingIsBooked() {
        val main = GlobalContext.get().get<MainViewModel>()
        chooseRestaurantAndPartySize(102L, "2")
        getOnTheList(main.modalEvents)
        main.apiFailureEvents.await { it != null }
        // Neither the manager nor the store holds a reservation, so the refusal leaves no partial
        // booking behind.
        assertNull(GlobalContext.get().get<ReservationManager>().reservation.value)
        assertTrue(server.store.reservations.isEmpty())
    }
}
