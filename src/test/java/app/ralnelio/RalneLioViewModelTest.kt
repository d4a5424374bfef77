package app.ralnelio

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.VisitErrorType
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.server.BackendServer
import com.normerio.services.AuthService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Missing visits: the claim form's checks and the server's answer to a claim. */
@RunWith(AndroidJUnit4::class)
class RalneLioViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var vm: RalneLioViewModel

    @Before
    fun start() {
        server = AppHost.start()
        runBlocking { GlobalContext.get().get<AuthService>().login(LoginBody(email = "dana@example.com", password = "Passw0rd!")) }
        vm = GlobalContext.get().get()
    }

    @After
    fun stop() {
        stopKoin()
        runCatching { server.stop() }
    }

    private fun restaurant() = CompactRestaurant(101, "100 Main St", null, null, null, "TN", "Nashville", "37201", null, true, true,
        "Downtown", null, true, true, true, "normerio_0101", null, null, -6, isPrivateRestaurant = false, hasOnlineOrderingSupport = true)

    @Test
    fun aClaimByCardIsCountedOnTheServer() {
        val claims = mutableListOf<NavEvent>()
        vm.navigationEvents.observeForever { claims += it }
        vm.setRestaurant(restaurant())
        val day = LocalDate.now().minusDays(2)
        vm.updateVisitDate(day.year, day.monthValue, day.dayOfMonth)
        vm.selectCheckPayment()
        vm.lastFour.value = "1234"
        vm.onChargeAmountChanged(GlobalContext.get().get(), "$25,00")
        shadowOf(Looper.getMainLooper()).idle()
        vm.onSubmitClicked()
        val until = System.currentTimeMillis() + 10_000
        while (claims.isEmpty() && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(claims.single() is NavEvent.Directions) // qualified: the form closes
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }

    @Test
    fun formStopsAtTheFirstMissingField() {
        val errors = mutableListOf<String?>()
        vm.validationErrorEvent.observeForever { errors += it }
        vm.onSubmitClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.showRestaurantError.value)
        vm.setRestaurant(restaurant())
        vm.selectCheckPayment()
        vm.lastFour.value = "12"
        shadowOf(Looper.getMainLooper()).idle()
        vm.onSubmitClicked()
        assertEquals("lastFour", errors.last())
        vm.lastFour.value = "1234"
        vm.chargeAmount.value = "0"
        vm.onSubmitClicked()
        assertEquals("visitChargeAmount", errors.last())
        assertNull(vm.claimVisitEvent.value)
    }
}
