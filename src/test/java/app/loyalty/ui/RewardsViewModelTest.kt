/*
 * Signs in, waits for LoyaltyService's history to load, then reads RewardsViewModel's state and
 * checks its display list: points first, the rewards subheader second, a text item third, and no
 * button anywhere.
 */
package app.loyalty.ui

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.list.ButtonItem
import app.ui.list.PointsItem
import app.ui.list.SectionItem
import app.ui.list.TextItem
import com.normerio.host.AppHost
import com.normerio.services.LoyaltyCallState
import com.normerio.services.LoyaltyService
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.rewards.RewardsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The rewards tab's view model for a signed-in member whose wallet is empty, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class RewardsViewModelTest {
    /**
     * The init block runs for each test instance, so the server is up before signIn.
     */
    init {
        AppHost.start()
    }

    @Test
    fun anEmptyWalletShowsThePointsAndTheEmptyWalletMessageAndNoRedeemButton() {
        signIn("dana@example.com")
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        // The view model's state is read only after the history loads, so it is built from data
        // rather than a loading state.
        awaitUntil { loyalty.loyaltyHistoryFlow().value is LoyaltyCallState.SUCCESS }
        // observeForever activates the LiveData, and idling the main looper lets its value be set.
        val state = GlobalContext.get().get<RewardsViewModel>().getRewardsState().apply { observeForever { } }
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the state is anything other than Results.
        val items = (state.value as RewardsState.Results).displayItems
        assertEquals(60, (items[0] as PointsItem).getUserPoints())
        assertEquals("Your rewards", (items[1] as SectionItem).getSubheader())
        assertTrue(items[2] is TextItem)
        assertTrue(items.none { it is ButtonItem })
    }
}
