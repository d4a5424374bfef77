package app.basket.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.domain.logic.hasRewardApplied
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.LoyaltyService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** Rewards at checkout: a member picks a reward from the wallet and the bag on the server gets it. */
@RunWith(AndroidJUnit4::class)
class WalletRewardsJobTest {
    private lateinit var server: BackendServer
    private lateinit var basketManager: BasketManager

    @Before
    fun memberWithARewardAndABag() {
        server = AppHost.start()
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        signIn("dana@example.com")
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        awaitUntil { loyalty.rewardsWalletFlow().value.isNotEmpty() }
        basketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, true)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
    }

    @Test
    fun `a reward chosen at checkout is applied to the bag`() {
        val rewards: WalletRewardsViewModel = GlobalContext.get().get()
        rewards.rewardItems.observeForever { }
        rewards.navigationEvents.observeForever { }
        rewards.loadQualifyingRewards()
        awaitUntil { !rewards.rewardItems.value.isNullOrEmpty() }
        assertEquals("$10 Reward", rewards.rewardItems.value!!.single().name)

        rewards.selectRewardIndex(0)
        rewards.selectionConfirmed = true
        rewards.checkAvailabilityAndProceed()
        awaitUntil { basketManager.activeBasket.value.hasRewardApplied() && rewards.navigationEvents.value != null }
        assertTrue(basketManager.activeBasket.value.hasRewardApplied())
        val onServer = server.store.baskets[basketManager.activeBasket.value!!.id]!!
        assertEquals("RWD", onServer.rewards.single()["reference"].toString().take(3))
        assertTrue(rewards.navigationEvents.value is NavEvent)
    }
}
