/*
 * Signs a member in with two wallet rewards, fills a pickup bag and drives the checkout rewards
 * view model. The first chosen reward is applied. A second choice raises a prompt and holds that
 * reward as pending while the bag keeps the first. replaceAppliedReward then swaps them on the
 * server.
 */
package app.basket.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.domain.logic.hasRewardApplied
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.Store
import com.normerio.services.LoyaltyService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** Rewards at checkout: a reward other than the one in the bag replaces it only once the user agrees. */
@RunWith(AndroidJUnit4::class)
class WalletRewardsViewModelTest {
    @Test
    fun `a second reward asks before it replaces the one in the bag`() {
        val server = AppHost.start()
        // in the wallet: a $10 reward from 60 points and 90 more, and a dessert that runs out sooner
        val dana = server.store.account("dana@example.com")!!
        server.store.award(dana, 90.0, null, "Dinner")
        val id = server.store.nextId()
        // The second reward is written straight into the wallet map, worth 7.25 and expiring in 30
        // days; its reference, RWD plus the new id, is what the first assertion below expects.
        dana.wallet += mutableMapOf("id" to id, "reference" to "RWD$id", "name" to "Free Brownie", "value" to 7.25,
            "earned" to Store.now().format(Store.ISO), "expires" to Store.now().plusDays(30).format(Store.ISO))
        signIn("dana@example.com")
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        awaitUntil { loyalty.rewardsWalletFlow().value.size == 2 }
        val basketManager: BasketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, true)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
        // Reads the reference of every reward on the server's copy of the active basket, holding
        // the store's lock while reading.
        val onServer = { synchronized(server.store) { server.store.baskets[basketManager.activeBasket.value!!.id]!!.rewards.map { it["reference"] } } }

        val rewards: WalletRewardsViewModel = GlobalContext.get().get()
        listOf(rewards.rewardItems, rewards.navigationEvents, rewards.infoEvent, rewards.pendingReward).forEach { it.observeForever { } }
        rewards.selectionConfirmed = true
        rewards.loadQualifyingRewards()
        awaitUntil { rewards.rewardItems.value?.size == 2 }
        // Index 0 is the reward added above, as the reference check that follows shows.
        rewards.selectRewardIndex(0)
        rewards.checkAvailabilityAndProceed()
        // applied, and the way back to checkout taken once the bag is refreshed
        awaitUntil { basketManager.activeBasket.value.hasRewardApplied() && rewards.navigationEvents.value != null }
        // single() fails if applying left more or fewer than one reward on the server.
        val first = onServer().single()
        assertEquals("RWD$id", first)

        // the other reward: the user is asked, and the bag keeps its reward meanwhile
        rewards.selectRewardIndex(1)
        rewards.checkAvailabilityAndProceed()
        awaitUntil { rewards.infoEvent.value == true && rewards.pendingReward.value != null }
        assertEquals(listOf(first), onServer())

        // agreed: the bag holds the second reward alone
        rewards.replaceAppliedReward(rewards.pendingReward.value)
        awaitUntil { onServer().singleOrNull().let { it != null && it != first } }
        assertEquals(1, onServer().size)
        assertNotEquals(first, onServer().single())
        // The reward left is worth 10.0, so the replacement is the other wallet reward and not a
        // second copy of the first.
        assertEquals(10.0, synchronized(server.store) { server.store.baskets[basketManager.activeBasket.value!!.id]!!.rewards.single()["value"] as Double }, 0.001)
    }
}
