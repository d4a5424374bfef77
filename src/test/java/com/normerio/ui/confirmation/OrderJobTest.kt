package com.normerio.ui.confirmation

import android.content.Context
import com.normerio.productScreenReady
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import app.ui.binding.CheckoutBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.method.CreditCardEntryFragment
import com.normerio.ui.payment.method.OloCreditCardEntryFragment
import com.normerio.visibleViews
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.selnonex.olopay.controls.PaymentCardDetailsForm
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
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
    }

    private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun texts(): List<TextView> = screen()?.view?.let { visibleViews(it) }.orEmpty().filterIsInstance<TextView>()

    private fun text(t: String): TextView? = texts().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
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

    /** Product, bag's checkout, (a card added on the card form where none is chosen yet), Pay: the confirmation. */
    private fun placeOrder() {
        activity.findNavController(R.id.nav_host_container)
            .navigate(GlobalActions.factory.productDetailsAction(1005L, ProductDetailsEntryPoint.BAG, null))
        // the product screen ready (it ignores a tap while it is busy)
        waitFor { text("Add to Bag - \$7.25")?.isEnabled == true && productScreenReady(screen()) }
        click(text("Add to Bag - \$7.25")!!)

        // the bag: its checkout button
        waitFor { screen() is BagFragment && text("Brownie") != null }
        click(DataBindingUtil.getBinding<CheckoutBinding>(screen()!!.requireView())!!.checkoutButton)

        // checkout's pay step: the payment methods, where a card is added
        waitFor { screen() is PaymentFragment && text(activity.getString(R.string.payment_methods)) != null }
        val pay = activity.getString(R.string.checkout_pay_amount, "\$8.92")
        if (text("4242") == null) addCard()
        waitFor { screen() is PaymentFragment && text("4242") != null && text(pay)?.isEnabled == true }
        click(text(pay)!!)
        waitFor { screen() is OrderConfirmationFragment }
    }

    private var cardForm: Fragment? = null

    /** A card added from the saved methods: on the card-payment service's form, or where a restaurant takes typed numbers, the plain one. */
    private fun addCard() {
        click(text(activity.getString(R.string.payment_method_select))!!)
        compose.onNodeWithText(activity.getString(R.string.payment_options_dialog_add_card_label)).performClick()
        waitFor { screen() is OloCreditCardEntryFragment || screen() is CreditCardEntryFragment }
        cardForm = screen()
        val values = listOf("4242 4242 4242 4242", "12/39", "123", "60601")
        if (screen() is OloCreditCardEntryFragment) {
            val form = visibleViews(screen()!!.requireView()).filterIsInstance<PaymentCardDetailsForm>().single()
            values.zip(visibleViews(form).filterIsInstance<EditText>()).forEach { (value, field) -> field.setText(value) }
        } else {
            // each field in turn, as a user moves through them (leaving the number masks it)
            values.zip(visibleViews(screen()!!.requireView()).filterIsInstance<EditText>()).forEach { (value, field) ->
                field.requestFocus()
                field.setText(value)
            }
        }
        click(visibleViews(screen()!!.requireView()).filterIsInstance<Button>().last())
    }

    @Test
    fun `an order paid with a new card shows the server's order number`() {
        placeOrder()
        val order = server.store.orders.values.single()
        val number = activity.getString(R.string.order_confirmation_number, order["oloid"].toString())
        waitFor { text(number) != null }
        assertEquals(number, text(number)!!.text.toString())
    }

    @Test
    fun `at a restaurant that takes typed card numbers, a card from the plain card form pays and is saved`() {
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(102L, HandOffType.PICKUP, true) }
        placeOrder()
        assertTrue(cardForm is CreditCardEntryFragment)
        val order = server.store.orders.values.single()
        assertEquals(102L, (order["vendorid"] as Number).toLong())
        assertEquals("x4242", server.store.account("dana@example.com")!!.cards.single()["description"].toString().takeLast(5))
    }

    @Test
    fun `the confirmation's heart saves the order as a named favourite`() {
        placeOrder()
        val order = server.store.orders.values.single()
        val heart = screen()!!.requireView().findViewById<View>(R.id.order_confirmation_favorite)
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
            return object : FakeReviewManager(context) {
                override fun requestReviewFlow() = super.requestReviewFlow().also { requests++ }
            }
        }
    }
}
