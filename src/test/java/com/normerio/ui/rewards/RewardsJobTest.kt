/*
 * Drives the rewards screen under Robolectric against an in-process backend. Each test signs a
 * member in, or stays a guest, and opens the screen through the account tab's compose rewards
 * button. The tests check the points after an in-app order, a reward from server-side points
 * redeemed at a location, the programme's info page with its dial and terms links, and the guest
 * view. They wait through the shared `settle` helper and the screen found by `shownScreen`;
 * `waitFor` is a real-time loop passed to the order flow.
 */
package com.normerio.ui.rewards

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.logic.formatLoyaltyRewardExpirationDate
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.shownTexts
import com.normerio.ui.compose.ui.dinerewardsinfo.BrareZaInfoFragment
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.placeBrownieOrder
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import com.normerio.ui.payment.viewsUnder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime

/** The rewards screen as a user reaches it: the app started, the account tab, its rewards button. */
@RunWith(AndroidJUnit4::class)
class RewardsJobTest {
    /**
     * Gives the tests access to compose nodes inside the activity that `startOnTab` launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A field initialiser, so it runs for each test instance and each test gets its own host.
     */
    private val server = AppHost.start()

    /**
     * With no activity passed, one is started on the account tab; either way, the tab is selected
     * again before the rewards button is clicked.
     */
    private fun openRewards(main: MainActivity = startOnTab(R.id.icons)): MainActivity {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.icons
        // The rewards button is a compose node found by its test tag, scrolled into view first.
        compose.onNodeWithTag(":id/rewardsButton").performScrollTo().performClick()
        compose.waitForIdle()
        // Waits until the fragment on screen is the rewards one.
        settle { main.shownScreen() is RewardsFragment }
        return main
    }

    /**
     * Returns null, not an error, when no text view shows exactly `text`, so `settle` conditions
     * can test for null.
     */
    private fun MainActivity.shown(text: String): View? = viewsUnder(window.decorView).firstOrNull { it is TextView && it.text.toString() == text }

    /** Runs the main looper and its clock on until [done] holds (the product screen stops being busy after a delay). */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 20 s of real time, unlike the looper clock, which `idleFor` moves on 50
        // ms a pass.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // `check` ends the wait with an `IllegalStateException` once the deadline passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aMembersPointsCountAnOrderPlacedInTheApp() {
        // The member's account is signed in before the app starts.
        signIn("dana@example.com")
        // Pickup at the restaurant the locations tab leaves chosen; 60 points before the $7.25 brownie.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        val main = startOnTab(R.id.menuFragment)
        // `waitFor` is passed as the wait the order flow uses between its steps.
        main.placeBrownieOrder(compose, ::waitFor)
        openRewards(main)
        // 60 points before plus 7 for the order gives 67.
        settle { main.shown("You have 67 points") != null }
        val list = shownTexts(main.shownScreen()!!.requireView())
        // 67 + 33 = 100, so the next reward is expected at 100 points.
        assertTrue(list.toString(), "You have 67 points" in list && "33 points until your next reward" in list)
        // The order's row, in the activity that a tap on its header opens, shows its 7 points and the date they expire.
        val rows = main.shownScreen()!!.requireView().allOf<RecyclerView>().single()
        // Scrolls to the last item, so the order's row is laid out and bound.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        settle { main.shown(main.getString(R.string.details_rewards)) != null }
        (main.shown(main.getString(R.string.details_rewards))!!.parent as View).performClick()
        // The expiry is one year from now, formatted by the same function the app uses.
        val expires = main.getString(R.string.loyalty_expires_on_date, LocalDateTime.now().plusYears(1).formatLoyaltyRewardExpirationDate())
        settle { expires in shownTexts(rows) }
        // The opened rows must show the order's 7 points and that expiry text.
        assertTrue(shownTexts(rows).toString(), "7" in shownTexts(rows) && expires in shownTexts(rows))
    }

    @Test
    fun aMembersRewardsFromTheServerRedeemedAtTheRestaurant() {
        // 60 points and a $90 dinner the restaurant records: one $10 reward in the wallet and 50 points towards the next.
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        signIn("dana@example.com")
        val main = openRewards()
        val redeem = main.getString(R.string.redeem_rewards)
        // Waits until the redeem button is shown before reading the screen's texts.
        settle { main.shown(redeem) != null }
        val list = shownTexts(main.shownScreen()!!.requireView())
        assertTrue(list.toString(), "You have 50 points" in list)
        assertTrue(list.toString(), "$10" in list)

        main.shown(redeem)!!.performClick()
        // The sheet is found by its tag in the rewards fragment's child fragment manager.
        settle { main.shownScreen()!!.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") != null }
        val sheet = main.shownScreen()!!.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") as RewardsBottomSheet
        val atRestaurant = viewsUnder(sheet.requireView()).first { it is TextView && it.text.toString() == main.getString(R.string.rewards_order_at_restaurant) }
        // Walks up from the text to the card containing it, which is what takes the click.
        generateSequence(atRestaurant) { it.parent as? View }.first { it is MaterialCardView }.performClick()
        // At the restaurant, the member gives the number the account holds and uses the wallet's reward.
        settle { main.shownScreen() is AtRestaurantFragment && "\$10 Reward" in shownTexts(main.shownScreen()!!.requireView()) }
        val screen = shownTexts(main.shownScreen()!!.requireView())
        // The phone number shown must be the one the account holds.
        assertTrue(screen.toString(), "615 555-0100" in screen)
        assertTrue(screen.toString(), "\$10 Reward" in screen)
    }

    @Test
    fun theProgrammesInfoFromThePointsCardItsPhoneToJoinAndItsTerms() {
        signIn("dana@example.com")
        val main = openRewards()
        val details = main.getString(R.string.points_info)
        settle { main.shown(details) != null }
        main.shown(details)!!.performClick()
        // Waits until the info fragment is the one on screen.
        settle { main.shownScreen() is BrareZaInfoFragment }
        compose.onNodeWithText(main.getString(R.string.sign_in_on_the_next_screen_title)).assertIsDisplayed()
        // Its phone number joins by phone: the dialler opens with it.
        compose.onNodeWithTag("id/brareZaPhoneNumber").performScrollTo().performClick()
        // Robolectric records started activities; `peek` leaves the intent in place while the test
        // waits.
        settle { shadowOf(main).peekNextStartedActivity() != null }
        // `nextStartedActivity` removes the intent it returns.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:8005550100", dial.dataString)
        // Its terms open in the app's web page.
        compose.onNodeWithTag("id/brareZaURL").performScrollTo().performClick()
        // The terms link navigates away from the info fragment.
        settle { main.shownScreen() !is BrareZaInfoFragment }
        assertEquals(R.id.generalWebViewFragment, main.findNavController(R.id.nav_host_container).currentDestination?.id)
        // The web page's address is the `webURL` argument on the current back-stack entry.
        assertEquals("https://example.com/rewards/terms", main.findNavController(R.id.nav_host_container).currentBackStackEntry?.arguments?.getString("webURL"))
    }

    @Test
    fun aGuestGetsTheSignInPromptInsteadOfTheList() {
        // No sign-in, so the screen opens for a guest.
        val main = openRewards()
        val screen = main.shownScreen()!!.requireView()
        // The points list is hidden for a guest.
        assertEquals(View.GONE, screen.allOf<RecyclerView>().single().visibility)
        // Only the compose sign-in prompt is visible.
        assertEquals(View.VISIBLE, screen.allOf<ComposeView>().single().visibility)
    }
}
