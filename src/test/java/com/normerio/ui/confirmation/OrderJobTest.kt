/*
 * Places orders through MainActivity against AppHost's server, after @Before signs in and requests
 * a pickup basket. The shared placeBrownieOrder helper drives the flow up to the placed order and
 * returns the card form it used. The tests then check the server's stored orders, cards and
 * favourites. Helpers look only at the shown fragment's visible TextViews and poll by advancing
 * the main looper. A Robolectric shadow replaces the Play review factory with the library's fake
 * so that review requests can be counted.
 */
package com.normerio.ui.confirmation

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.placeBrownieOrder
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.method.CreditCardEntryFragment
import com.normerio.visibleViews
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.normerio.server.Line
import org.robolectric.shadows.ShadowDialog

/** From the app's start: a product added, the bag's checkout, a card added on the card form, the order placed; the confirmation shows the server's order number. */
@RunWith(AndroidJUnit4::class)
class OrderJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    @Before
    fun signedInAtARestaurant() {
        server = AppHost.start()
        signIn("dana@example.com")
        chooseRestaurant()
        activity = startMainActivity()
    }

    /** The restaurant chosen for pickup, as the locations tab leaves it (a placed order ends its basket). */
    private fun chooseRestaurant() {
        // Restaurant 101 is the default; one test swaps in 102 afterwards.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
    }

    private fun screen(): Fragment? = activity.shownScreen()

    /**
     * Looks only at the shown fragment's visible views, so dialogs and screens behind it are not
     * matched; it is empty when no fragment is shown.
     */
    private fun texts(): List<TextView> = screen()?.view?.let { visibleViews(it) }.orEmpty().filterIsInstance<TextView>()

    private fun text(t: String): TextView? = texts().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 15 seconds, advancing the looper's clock by 50 ms each round and
        // sleeping briefly in real time so the server's answers can arrive.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}: " + texts().map { it.text } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private var cardForm: Fragment? = null

    private fun placeOrder() {
        // Passes this class's waitFor so the helper polls the same way; the returned card form is
        // kept so its type can be checked.
        cardForm = activity.placeBrownieOrder(compose, ::waitFor)
    }

    @Test
    fun `an order paid with a new card shows the server's order number`() {
        placeOrder()
        val order = server.store.orders.values.single()
        // The expected text is the resource string formatted with the stored order's oloid, so a
        // match shows the server's own number.
        val number = activity.getString(R.string.order_confirmation_number, order["oloid"].toString())
        waitFor { text(number) != null }
        assertEquals(number, text(number)!!.text.toString())
    }

    @Test
    fun `at a restaurant that takes typed card numbers, a card from the plain card form pays and is saved`() {
        // Replaces the @Before basket with one at restaurant 102; the order's vendorid below
        // confirms the order was placed there.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(102L, HandOffType.PICKUP, true) }
        placeOrder()
        assertTrue(cardForm is CreditCardEntryFragment)
        val order = server.store.orders.values.single()
        assertEquals(102L, (order["vendorid"] as Number).toLong())
        // The saved card's description ends in x4242, the last four digits of the entered card,
        // which shows that the card was kept on the account.
        assertEquals("x4242", server.store.account("dana@example.com")!!.cards.single()["description"].toString().takeLast(5))
    }

    @Test
    fun `the confirmation's heart saves the order as a named favourite`() {
        placeOrder()
        val order = server.store.orders.values.single()
        val heart = screen()!!.requireView().findViewById<View>(R.id.order_confirmation_favorite)
        // Clicking before the heart has a listener would do nothing, so the test waits for the
        // listener.
        waitFor { heart.hasOnClickListeners() }
        click(heart)

        // the add-to-favourites dialog: its name field, then Save
        val dialog = ShadowDialog.getLatestDialog()!!
        visibleViews(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Dana's usual")
        click(visibleViews(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == activity.getString(R.string.save) })

        val account = server.store.account("dana@example.com")!!
        waitFor { synchronized(server.store) { account.faves.isNotEmpty() } }
        val fave = synchronized(server.store) { account.faves.single() }
        assertEquals("Dana's usual", fave["name"])
        @Suppress("UNCHECKED_CAST")
        assertEquals((order["_lines"] as List<Line>).map { it.productId }, (fave["_lines"] as List<Line>).map { it.productId })
    }

    @Test
    @Config(shadows = [StoreReviews::class])
    fun `the first order asks the store for a review, the next one within the year does not`() {
        // The first order raises the count to 1; after a new basket, the second order leaves it at
        // 1 while the server holds 2 orders.
        placeOrder()
        assertEquals(1, StoreReviews.requests)
        chooseRestaurant()
        placeOrder()
        assertEquals(2, server.store.orders.size)
        assertEquals(1, StoreReviews.requests)
    }
}

/** No Play Store here: the review library's own fake (FakeReviewManager) answers for it, counting the app's requests. */
@Implements(ReviewManagerFactory::class)
class StoreReviews {
    companion object {
        var requests = 0

        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager {
            // Keeps FakeReviewManager's behaviour and only counts each request for a review flow.
            return object : FakeReviewManager(context) {
                override fun requestReviewFlow() = super.requestReviewFlow().also { requests++ }
            }
        }
    }
}
