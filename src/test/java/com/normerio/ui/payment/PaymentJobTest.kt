/*
 * Drives the checkout pay step end to end against the in-process backend that AppHost starts: each
 * test signs in, fills the server's basket with two brownies, then opens MainActivity and taps
 * from the bag to PaymentFragment. Tests then act through the screens (tip cards, custom tip,
 * promo code, gift card, reward wallet) and check both the texts on screen and the records in
 * server.store. All checks read only visible, non-blank TextView texts, and every wait runs the
 * main looper while letting background network threads progress. The basket must exist before
 * start(), because the bag's first screen expects "Brownie" and checkout expects a $17.84 total.
 */
package com.normerio.ui.payment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.databinding.DataBindingUtil
import app.ui.binding.CheckoutBinding
import com.normerio.GlobalActions
import com.normerio.ui.bag.BagFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.card.MaterialCardView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.LoyaltyService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.confirmation.OrderConfirmationFragment
import com.normerio.ui.payment.method.BasketRewardSelectionFragment
import com.normerio.ui.payment.method.CouponEntryFragment
import com.normerio.ui.payment.method.GiftCardEntryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** From the app's start, signed in with a bag: checkout's pay step, its tip, promo code, gift card and reward. */
@RunWith(AndroidJUnit4::class)
class PaymentJobTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    /**
     * Runs before each test, so every test starts with a fresh server, a signed-in user and a
     * basket already on the server.
     */
    @Before
    fun startWithABag() {
        server = AppHost.start()
        signIn("dana@example.com")
        val basketManager: BasketManager = GlobalContext.get().get()
        runBlocking {
            // The basket is made through the app's own BasketManager, so the app and the server
            // agree on it before any screen opens.
            basketManager.basketRequest(101L, HandOffType.PICKUP, true)
            // Two of product 1005 are added. The screens show these as "Brownie", with $14.50 as
            // the subtotal, which puts each at $7.25.
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
    }

    private fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // setup() takes the activity through create, start and resume, so its navigation host
        // exists before navigate is called.
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // the bag and its checkout button, which fetches the restaurant's ways to pay and sends the signed-in user on
        activity.findNavController(R.id.nav_host_container).navigate(GlobalActions.cartAction())
        waitFor { screen() is BagFragment && shown().contains("Brownie") }
        // The checkout button comes from the bag's data binding rather than a text search, and
        // getBinding fails with a null error if the bag's view has no CheckoutBinding.
        DataBindingUtil.getBinding<CheckoutBinding>(screen()!!.requireView())!!.checkoutButton.performClick()
        // Waiting for $17.84 as well as the fragment type ensures the server's totals have
        // arrived, not just that the screen exists.
        waitFor { screen() is PaymentFragment && shown().contains("$17.84") }
    }

    /** Runs the main looper until [done] holds; gives up after about twenty seconds, naming what the screen shows. */
    private fun waitFor(done: () -> Boolean) {
        // Wall-clock limit. The looper's clock is advanced separately by idleFor, so simulated
        // time alone cannot end the loop.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}: " + shown() }
            // idleFor advances the main looper's clock by 50 ms and runs what falls due, so posted
            // delays and debounces fire. The sleep gives network and coroutine threads real time
            // to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** No call to the ordering API in flight. */
    private fun orderingIdle() = GlobalContext.get().get<OkHttpClient>(named("olo")).dispatcher.runningCallsCount() == 0

    /**
     * Null while no destination is primary, which the waits tolerate because they re-check until
     * the limit.
     */
    private fun screen(): Fragment? = activity.shownScreen()

    /**
     * Collects texts depth first. A view that is INVISIBLE or GONE hides its whole subtree.
     * EditText and Button are TextViews, so typed values and captions count too, and blank texts
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Empty when no screen is shown or it has no view yet, so a wait simply tries again.
     */
    private fun shown(): List<String> = screen()?.view?.let { texts(it) }.orEmpty()

    private fun tap(text: String) {
        // The first visible TextView whose whole text equals [text]. Throws NoSuchElementException
        // when none does, which ends the test with no timeout message.
        val view = screen()!!.requireView().allOf<TextView>().first { it.isShown && it.text.toString() == text }
        view.performClick()
        // idle runs only what is already queued on the main looper. Work on other threads is left
        // to the following waitFor.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Values go to the screen's EditTexts in layout order. zip stops at the shorter list, so extra
     * values or fields are ignored, and setText replaces what a field held.
     */
    private fun type(vararg values: String) =
        values.zip(screen()!!.requireView().allOf<EditText>()).forEach { (value, field) -> field.setText(value) }

    @Test
    fun `checkout from the bag shows the server's totals and a tapped tip button adds the tip`() {
        // Worked totals: $14.50 subtotal plus $1.16 tax (8%) is $15.66. The preselected 15% tip is
        // 0.15 × 14.50 = 2.175, shown as $2.18, giving $17.84.
        start()
        val view = screen()!!.requireView()
        // subtotal and tax from the server; 15% of $14.50 is chosen first, so the total is $15.66 + $2.18
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("$14.50", "$1.16", "$2.18", "$17.84")))

        // the 20% button (its caption) is tapped
        val twenty = view.allOf<MaterialCardView>().last { card -> texts(card).contains("20%") }
        // A 20% tip is 0.20 × 14.50 = $2.90, so the total becomes 15.66 + 2.90 = $18.56.
        twenty.performClick()
        waitFor { texts(view).contains("$18.56") }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("$2.90", "$18.56")))
    }

    @Test
    fun `a custom tip and a promo code change the totals, a refused code shows its error`() {
        start()
        // the custom tip button: $3.00 typed on its screen
        screen()!!.requireView().allOf<MaterialCardView>().last { texts(it).contains(activity.getString(R.string.tip_custom)) }.performClick()
        waitFor { screen() is CustomTipFragment }
        // "300" typed is expected to read as $3.00. That is 3.00 / 14.50 ≈ 20.7% of the subtotal,
        // which the test expects shown as "20%".
        type("300")
        // the screen's title shows what share of the subtotal the amount is
        waitFor { shown().containsAll(listOf("$3.00", "20%")) }
        tap(activity.getString(R.string.tip_apply))
        // With the custom tip: 15.66 + 3.00 = $18.66.
        waitFor { screen() is PaymentFragment && shown().containsAll(listOf("$3.00", "$18.66")) }

        // a code the server refuses: its message, and the field marked
        // nothing built leads to the promo code entry (the graph's selectPromo): it is opened as its destination
        activity.findNavController(R.id.nav_host_container).navigate(R.id.selectPromo)
        // The promo field is the screen's only or first EditText, which type() relies on for both
        // codes.
        waitFor { screen() is CouponEntryFragment }
        type("BOGUS")
        tap(activity.getString(R.string.promo_code_apply))
        waitFor { shown().contains(activity.getString(R.string.enter_promo_error_message)) }
        // The server's refusal text is read from the latest dialog's window, since the dialog is
        // not under the screen's view.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "BOGUS is not valid" in it })
        // The dialog is closed before the second code is typed into the same field.
        ShadowDialog.getLatestDialog().dismiss()

        // one it takes: $5 off, tax on $9.50, the tip kept
        type("SAVE5")
        tap(activity.getString(R.string.promo_code_apply))
        // the screen's refresh of the bag, which it starts when it opens, come back before the user's next tap
        waitFor { screen() is PaymentFragment && shown().containsAll(listOf("SAVE5", "$0.76", "$13.26")) && orderingIdle() }
        assertTrue(shown().contains(activity.getString(R.string.checkout_coupon_discount, "$5.00")))

        // removed, the totals are the bag's again
        tap(activity.getString(R.string.remove))
        // After removal: tax back to $1.16 and total 15.66 + 3.00 = $18.66.
        waitFor { shown().containsAll(listOf("$1.16", "$18.66")) && !shown().contains("SAVE5") }
        // The store is read under its own lock because server threads write to it. single() fails
        // unless exactly one open, non-empty basket exists.
        assertEquals(null, synchronized(server.store) { server.store.baskets.values.single { !it.submitted && it.lines.isNotEmpty() }.coupon })
    }

    @Test
    fun `a percent tip is of the bag's subtotal as it is now, after the bag changed`() {
        start()
        // Taps the last card whose texts include the custom-tip caption; it is reused to open the
        // custom tip screen twice.
        val custom = { screen()!!.requireView().allOf<MaterialCardView>().last { texts(it).contains(activity.getString(R.string.tip_custom)) }.performClick() }
        // the custom tip screen once opened and left, then a third brownie: $21.75
        custom()
        waitFor { screen() is CustomTipFragment }
        // Back from the custom tip screen without applying, so the first visit leaves no tip
        // change.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is PaymentFragment && orderingIdle() }
        // The third brownie is added through BasketManager, not the UI, so the payment screen must
        // pick up the changed bag itself: 3 × 7.25 = $21.75.
        runBlocking { GlobalContext.get().get<BasketManager>().addProduct(1005L, null, 1, emptyList(), "", null) }
        waitFor { shown().contains("$21.75") && orderingIdle() }
        // 20% typed on the custom tip screen is $4.35, which checkout adds
        custom()
        waitFor { screen() is CustomTipFragment }
        tap(activity.getString(R.string.tip_percent))
        // After the percent switch the single field is expected to show a trailing "%". single()
        // fails if the screen has other EditTexts.
        waitFor { screen()!!.requireView().allOf<EditText>().single().text.endsWith("%") }
        type("20")
        // 20% of the new subtotal is 0.20 × 21.75 = $4.35, not 20% of the old $14.50.
        waitFor { shown().contains("$4.35") }
        tap(activity.getString(R.string.tip_apply))
        waitFor { screen() is PaymentFragment && shown().contains("$4.35") }
    }

    @Test
    fun `a gift card's balance is checked and it pays the order`() {
        start()
        // nothing built leads to the gift card form (the graph's addGiftCard): it is opened as its destination
        activity.findNavController(R.id.nav_host_container).navigate(R.id.addGiftCard)
        waitFor { screen() is GiftCardEntryFragment }
        // The two values fill the form's first two EditTexts in layout order.
        type("6006491234567890123", "1234")
        tap(activity.getString(R.string.gift_card_check_balance))

        // back at checkout, the card takes all of $17.84: nothing is left to pay
        waitFor { screen() is PaymentFragment && shown().containsAll(listOf("- $17.84", "$0.00")) }
        tap(activity.getString(R.string.checkout_place_order))
        waitFor { screen() is OrderConfirmationFragment }
        synchronized(server.store) {
            assertEquals(17.84, server.store.orders.values.single()["total"] as Double, 0.001)
            // The card's remaining balance is 7.16, so 7.16 + 17.84 = 25.00 was on it before the
            // order.
            assertEquals(7.16, server.store.giftCards.getValue("6006491234567890123")["balance"] as Double, 0.001)
        }
    }

    @Test
    fun `a reward chosen from the wallet at checkout is taken off the bag`() {
        // The award is written to the server before the app loads rewards, so the wallet has
        // something to offer.
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        runBlocking { loyalty.updateRewardsFlows("dana@example.com", "android", "normerio") }
        // Waits until the wallet flow is non-empty, so the checkout screen sees the reward when it
        // opens.
        awaitUntil { loyalty.rewardsWalletFlow().value.isNotEmpty() }
        start()
        waitFor { shown().contains(activity.getString(R.string.choose_reward)) }
        tap(activity.getString(R.string.choose_reward))

        // the wallet's reward is chosen first; applying it leads back to checkout
        waitFor { screen() is BasketRewardSelectionFragment && shown().contains("$10 Reward") }
        // Apply is taken only once it is enabled, so the tap is not made while the selection is
        // still loading.
        waitFor { screen()!!.requireView().allOf<Button>().any { it.isEnabled && it.text == activity.getString(R.string.reward_selection_apply) } }
        tap(activity.getString(R.string.reward_selection_apply))

        // $10 off the $14.50: tax on $4.50, the 15% tip still on the subtotal
        waitFor { screen() is PaymentFragment && shown().containsAll(listOf("$0.36", "$7.04")) }
        // Exactly one reward must be on the open basket on the server.
        val reward = synchronized(server.store) { server.store.baskets.values.single { !it.submitted && it.lines.isNotEmpty() }.rewards.single() }
        assertEquals(10.0, reward["value"] as Double, 0.001)
    }
}
