package app.loyalty.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.list.ButtonItem
import app.ui.list.PointsItem
import app.ui.list.RewardDetailItem
import app.ui.list.SectionItem
import app.ui.list.TextItem
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.server.BackendServer
import com.normerio.services.AuthService
import com.normerio.services.LoyaltyCallState
import com.normerio.services.LoyaltyService
import com.normerio.ui.rewards.RewardsState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The rewards tab's view model for a signed-in member, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class RewardsViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
    }

    @After
    fun stop() {
        stopKoin()
        runCatching { server.stop() }
    }

    private fun signIn(email: String) = runBlocking {
        GlobalContext.get().get<AuthService>().login(LoginBody(email = email, password = "Passw0rd!"))
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        val until = System.currentTimeMillis() + 10_000
        while (loyalty.loyaltyHistoryFlow().value !is LoyaltyCallState.SUCCESS && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    private fun items(): List<Any> {
        val vm = GlobalContext.get().get<RewardsViewModel>()
        val state = vm.getRewardsState().apply { observeForever { } }
        shadowOf(Looper.getMainLooper()).idle()
        return (state.value as RewardsState.Results).displayItems
    }

    @Test
    fun memberSeesServerPointsAndEmptyWalletMessage() {
        signIn("dana@example.com")
        val items = items()
        assertEquals(60, (items[0] as PointsItem).getUserPoints())
        assertEquals("Your rewards", (items[1] as SectionItem).getSubheader())
        assertTrue(items[2] is TextItem)
        assertTrue(items.none { it is ButtonItem })
    }

    @Test
    fun walletRewardsAreListedWithRedeemButton() {
        server.store.account("dana@example.com")!!.let { server.store.award(it, 90.0, null, "Dinner") }
        signIn("dana@example.com")
        val items = items()
        assertTrue(items.any { it is RewardDetailItem })
        assertTrue(items.any { it is ButtonItem })
    }
}
