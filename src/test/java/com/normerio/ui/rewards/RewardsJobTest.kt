package com.normerio.ui.rewards

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.card.MaterialCardView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import com.normerio.ui.payment.viewsUnder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rewards screen as a user reaches it: the app started, the account tab, its rewards button. */
@RunWith(AndroidJUnit4::class)
class RewardsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()

    private fun openRewards(): MainActivity {
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/rewardsButton").performScrollTo().performClick()
        compose.waitForIdle()
        settle { main.shownScreen() is RewardsFragment }
        return main
    }

    private fun MainActivity.shown(text: String): View? = viewsUnder(window.decorView).firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun aMembersPointsAndRewardsFromTheServerAndRedeemingThemAtTheRestaurant() {
        // 60 points and a $90 dinner: one $10 reward in the wallet and 50 points towards the next.
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        signIn("dana@example.com")
        val main = openRewards()
        val redeem = main.getString(R.string.redeem_rewards)
        settle { main.shown(redeem) != null }
        val list = shownTexts(main.shownScreen()!!.requireView())
        assertTrue(list.toString(), "You have 50 points" in list)
        assertTrue(list.toString(), "$10" in list)

        main.shown(redeem)!!.performClick()
        settle { main.shownScreen()!!.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") != null }
        val sheet = main.shownScreen()!!.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") as RewardsBottomSheet
        val atRestaurant = viewsUnder(sheet.requireView()).first { it is TextView && it.text.toString() == main.getString(R.string.rewards_order_at_restaurant) }
        generateSequence(atRestaurant) { it.parent as? View }.first { it is MaterialCardView }.performClick()
        // At the restaurant, the member gives the number the account holds and uses the wallet's reward.
        settle { main.shownScreen() is AtRestaurantFragment && "\$10 Reward" in shownTexts(main.shownScreen()!!.requireView()) }
        val screen = shownTexts(main.shownScreen()!!.requireView())
        assertTrue(screen.toString(), "615 555-0100" in screen)
        assertTrue(screen.toString(), "\$10 Reward" in screen)
    }

    @Test
    fun aGuestGetsTheSignInPromptInsteadOfTheList() {
        val main = openRewards()
        val screen = main.shownScreen()!!.requireView()
        assertEquals(View.GONE, screen.allOf<RecyclerView>().single().visibility)
        assertEquals(View.VISIBLE, screen.allOf<ComposeView>().single().visibility)
    }
}
