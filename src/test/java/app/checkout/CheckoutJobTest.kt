/*
 * Checkout tests run against an in-process backend that AppHost.start brings up. Each test starts
 * from a pickup bag at restaurant 101 holding two of product 1005, with a $14.50 subtotal. The
 * setup observes the checkout view model's LiveData forever so that their values are computed.
 * After each action, `settle` polls while draining the main looper. Results are read from
 * `server.store`, where placed orders and gift card balances end up.
 */
package app.checkout

import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.checkout.GiftCardBalanceViewModel
import app.basket.checkout.OloCardViewModel
import app.checkout2.OrderConfirmationViewModel
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.network.retrofit.ApiResult
import com.normerio.server.BackendServer
import com.normerio.services.PaymentService
import com.normerio.services.basket.BasketManager
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/** Checkout from a bag made through the app: paying with a card from the card form, with a gift card beside it. */
@RunWith(AndroidJUnit4::class)
class CheckoutJobTest {
    /**
     * The backend whose `store` the tests inspect to see what checkout actually placed and
     * charged.
     */
    private lateinit var server: BackendServer
    private lateinit var basketManager: BasketManager
    /**
     * Fetched from Koin only after the bag exists, in `bagWithTwoBrownies`.
     */
    private lateinit var checkout: CheckoutViewModel

    @Before
    fun bagWithTwoBrownies() {
        // The backend starts first so that the basket calls below have a server to reach.
        server = AppHost.start()
        basketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            // Two at $7.25 each give the $14.50 subtotal; with $1.16 tax, the total is $15.66,
            // which later tests assert.
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
        checkout = GlobalContext.get().get()
        // Without an active observer, derived LiveData are not computed, so these values would
        // stay null.
        listOf(checkout.subTotalText, checkout.salesTaxText, checkout.balanceText, checkout.tipOptions, checkout.navigationEvents,
            checkout.paymentEntryViewModel.methodAllowed, checkout.paymentEntryViewModel.tipAllowed).forEach { observe(it) }
        checkout.refreshBasket()
        // Each test starts only once the loaded bag's subtotal is shown.
        settle { checkout.subTotalText.value == "$14.50" }
    }

    private fun observe(data: LiveData<*>) = data.observeForever { }

    private fun settle(until: () -> Boolean) {
        // Tries up to 400 times, 50 ms apart (about 20 s), and stops as soon as `until` holds. On
        // timeout it returns quietly, so the assertion that follows reports the failure.
        repeat(400) { if (until()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    // the seeded gift card, entered with its PIN on the gift card screen
    private fun applyGiftCard() {
        val giftCard: GiftCardBalanceViewModel = GlobalContext.get().get()
        observe(giftCard.navigationEvents)
        // Billing schemes are fetched before the number and PIN are submitted.
        runBlocking { GlobalContext.get().get<PaymentService>().retrieveBillingSchemes() }
        giftCard.cardNumber.value = "6006491234567890123"
        giftCard.pin.value = "1234"
        giftCard.submit()
    }

    /**
     * Fills the form's children by position, in the order the tests pass them: number, expiry, CVV
     * and postal code. Each of the first children must be an EditText, or the cast throws.
     */
    private fun cardForm(vararg fields: String) = PaymentCardDetailsForm(ApplicationProvider.getApplicationContext()).also { form ->
        fields.forEachIndexed { i, text -> (form.getChildAt(i) as EditText).setText(text) }
    }

    @Test
    fun `a gift card short of the total is drawn first and the card pays the rest`() {
        // four Brownies: $29.00, tax $2.32, 15% tip $4.35: $35.67, of which the $25 gift card takes $25
        runBlocking { basketManager.addProduct(1005L, null, 2, emptyList(), "", null) }
        checkout.refreshBasket()
        settle { checkout.subTotalText.value == "$29.00" }
        checkout.setupTipOptions(false)
        applyGiftCard()
        // $35.67 minus the $25 drawn from the gift card leaves $10.67 for the card.
        settle { checkout.balanceText.value == "$10.67" }
        assertEquals("$10.67", checkout.balanceText.value)

        val card: OloCardViewModel = GlobalContext.get().get()
        card.saveCard(cardForm("4242 4242 4242 4242", "12/39", "123", "60601"))
        // `refreshSelection` is re-run on each poll so that the saved card is picked up once it is
        // stored.
        settle { checkout.paymentEntryViewModel.run { refreshSelection(false); currentPaymentMethod() != null } }
        checkout.checkCvvRevalidation()
        // The order reaches the server after `checkCvvRevalidation`, and the test waits for it
        // here.
        settle { server.store.orders.isNotEmpty() }
        assertEquals(35.67, server.store.orders.values.single()["total"] as Double, 0.001)
        assertEquals(0.0, server.store.giftCards.getValue("6006491234567890123")["balance"] as Double, 0.001)
    }

    @Test
    fun `a gift card holding exactly the total pays the order alone`() {
        // The balance is set to exactly $15.66, the two-brownie total, so the remaining balance to
        // pay drops to $0.00 and no card is needed.
        server.store.giftCards.getValue("6006491234567890123")["balance"] = 15.66
        applyGiftCard()
        settle { checkout.balanceText.value == "$0.00" }
        checkout.checkCvvRevalidation()
        settle { server.store.orders.isNotEmpty() }
        assertEquals(15.66, server.store.orders.values.single()["total"] as Double, 0.001)
        assertEquals(0.0, server.store.giftCards.getValue("6006491234567890123")["balance"] as Double, 0.001)
    }

    @Test
    fun `a card from the card form pays, the order is placed on the server and the confirmation shows it`() {
        val card: OloCardViewModel = GlobalContext.get().get()
        card.saveCard(cardForm("4242 4242 4242 4242", "12/39", "123", "60601"))
        settle { checkout.paymentEntryViewModel.run { refreshSelection(false); currentPaymentMethod() != null } }
        checkout.checkCvvRevalidation()
        // Both the order and the navigation event must arrive before the assertions read them.
        settle { server.store.orders.isNotEmpty() && checkout.navigationEvents.value != null }
        val order = server.store.orders.values.single()
        assertEquals(15.66, order["total"] as Double, 0.001)
        val toConfirmation = (checkout.navigationEvents.value as NavEvent.Directions).directions
        assertEquals(R.id.action_to_dest_enhanced_curbside, toConfirmation.actionId)
        // Placing the order clears the active basket.
        assertNull(basketManager.activeBasket.value)

        // the confirmation loads the placed order by the reference it is handed
        val confirmation: OrderConfirmationViewModel = GlobalContext.get().get()
        listOf(confirmation.recentOrder, confirmation.orderDetails, confirmation.orderAddress, confirmation.handoffAddress,
            confirmation.orderItems, confirmation.totalText).forEach { observe(it) }
        // The confirmation is loaded by the `orderRef` argument of the navigation event, as the
        // screen would receive it.
        confirmation.fetchRecentOrder(toConfirmation.arguments.getString("orderRef")!!)
        settle { confirmation.handoffAddress.value.orEmpty().isNotEmpty() && confirmation.totalText.value != null }
        val placed = confirmation.recentOrder.value!!
        assertEquals(order["oloid"].toString(), placed.oloID)
        assertEquals("Pickup", confirmation.orderDetails.value)
        assertEquals(placed.vendorName, confirmation.orderAddress.value)
        assertTrue(confirmation.handoffAddress.value!!.startsWith(placed.vendorName!!))
        assertEquals("$15.66", confirmation.totalText.value)
        assertEquals(1, confirmation.orderItems.value!!.size)
        assertNotNull(placed.readyTime)
    }

    @Test
    fun `validating the bag brings back its id and totals`() {
        // The cast to `ApiResult.Success` throws if validation fails, which fails the test.
        val validation = (runBlocking { basketManager.validateUserBasket() } as ApiResult.Success).data
        assertEquals(basketManager.activeBasket.value!!.id, validation.basketId)
        assertEquals(listOf(14.5f, 1.16f, 15.66f), listOf(validation.subTotal, validation.tax, validation.total))
    }

    @Test
    fun `an incomplete card form stores no card and pays with nothing`() {
        val card: OloCardViewModel = GlobalContext.get().get()
        // Only the last digit differs from the accepted number, so the number fails the Luhn check
        // and the form stores nothing.
        card.saveCard(cardForm("4242 4242 4242 4241", "12/39", "123", "60601"))
        // A single idle is enough here because nothing is awaited; the assertions expect no
        // payment method and a disallowed method state.
        ShadowLooper.idleMainLooper()
        checkout.paymentEntryViewModel.refreshSelection(false)
        assertNull(checkout.paymentEntryViewModel.currentPaymentMethod())
        assertEquals(false, checkout.paymentEntryViewModel.methodAllowed.value)
    }
}
