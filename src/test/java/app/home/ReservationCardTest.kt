/*
 * Stores a waitlist reservation in the app's shared preferences before launch, then polls the
 * shown texts until the home card's restaurant name and heading both appear.
 */
package app.home

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.domain.model.reservation.Reservation
import com.normerio.host.AppHost
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.shownTexts
import com.normerio.startMainActivity
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The home tab, after a restart, shows the card of the waitlist place the app keeps (ReservationDetailBinding). */
@RunWith(AndroidJUnit4::class)
class ReservationCardTest {
    @Test
    fun homeShowsTheCurrentWaitlistPlace() {
        AppHost.start()
        // Twenty minutes ahead, cut to the minute and in ISO form: at 10:07:42 this gives
        // "…T10:27".
        val readyAt = LocalDateTime.now().plusMinutes(20).truncatedTo(ChronoUnit.MINUTES).toString()
        NormerioSharedPrefs.saveReservation(listOf(Reservation(restaurantId = 101L, restaurantName = "Normerio Downtown",
            conceptId = "normerio", unitId = "0101", partyKey = "P-1", partySize = "4", reservationDate = readyAt, hasWaitlist = true)))
        val activity = startMainActivity()
        val expected = listOf("Normerio Downtown", "Your place on the waitlist")
        var texts = emptyList<String>()
        // Up to 200 rounds of about 25 ms; the return ends the test as soon as both texts show.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = shownTexts(activity.window.decorView)
            if (texts.containsAll(expected)) return
            Thread.sleep(25)
        }
        // Reached only on timeout; the message lists what was shown.
        assertTrue("shown: $texts", texts.containsAll(expected))
    }
}
