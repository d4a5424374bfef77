/*
 * Starts the in-process app host, signs a member in and takes the claim view model from Koin. It
 * then presses submit again and again, filling in one more field each time. Each press must stop
 * at the first field still wrong: the restaurant through showRestaurantError, the rest by field
 * name on validationErrorEvent. No claim event is emitted.
 */
package app.ralnelio

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.domain.model.CompactRestaurant
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Missing visits: the claim form's checks, field by field, before anything goes to the server. */
@RunWith(AndroidJUnit4::class)
class RalneLioViewModelTest {
    private lateinit var vm: RalneLioViewModel

    @Before
    fun start() {
        AppHost.start()
        signIn("dana@example.com")
        vm = GlobalContext.get().get()
    }

    private fun restaurant() = CompactRestaurant(101, "100 Main St", null, null, null, "TN", "Nashville", "37201", null, true, true,
        "Downtown", null, true, true, true, "normerio_0101", null, null, -6, isPrivateRestaurant = false, hasOnlineOrderingSupport = true)

    @Test
    fun formStopsAtTheFirstMissingField() {
        val errors = mutableListOf<String?>()
        // observeForever needs no lifecycle owner, so every emitted name is collected, and the
        // list's last entry is the latest refusal.
        vm.validationErrorEvent.observeForever { errors += it }
        vm.onSubmitClicked()
        // Runs the main looper's queued tasks so posted values reach their observers before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.showRestaurantError.value)
        vm.setRestaurant(restaurant())
        vm.selectCheckPayment()
        // Only two digits, so this field is the one refused once a date is set.
        vm.lastFour.value = "12"
        shadowOf(Looper.getMainLooper()).idle()
        // No visit date picked yet: the form does not send the time it was opened instead.
        vm.onSubmitClicked()
        assertEquals("dateVisited", errors.last())
        // monthValue is 1-based, as updateVisitDate receives it here.
        LocalDate.now().minusDays(2).let { vm.updateVisitDate(it.year, it.monthValue, it.dayOfMonth) }
        vm.onSubmitClicked()
        assertEquals("lastFour", errors.last())
        vm.lastFour.value = "1234"
        // With four digits in place, a zero charge becomes the next field refused.
        vm.chargeAmount.value = "0"
        vm.onSubmitClicked()
        assertEquals("visitChargeAmount", errors.last())
        // None of the refused submits emitted a claim.
        assertNull(vm.claimVisitEvent.value)
    }
}
