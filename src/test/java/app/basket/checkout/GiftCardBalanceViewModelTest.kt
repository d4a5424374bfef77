/*
 * Starts the app against its BackendServer with a pickup bag of two products, then feeds the gift
 * card view model a number and PIN and reads its field errors, error events and the main view
 * model's modals. One test covers the server's refusals, and the other covers the checks made
 * before any request: a short number and a card already in flight.
 */
package app.basket.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.ValidationResult
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.PaymentService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** Paying with a gift card: its balance is checked on the server before it is added. */
@RunWith(AndroidJUnit4::class)
class GiftCardBalanceViewModelTest {
    private lateinit var giftCard: GiftCardBalanceViewModel
    private lateinit var main: MainViewModel

    @Before
    fun bag() {
        AppHost.start()
        val basketManager: BasketManager = GlobalContext.get().get()
        // Runs the bag requests to completion before the view models are fetched.
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
        giftCard = GlobalContext.get().get()
        main = GlobalContext.get().get()
        // Every output the tests read is observed so it keeps updating.
        listOf(giftCard.navigationEvents, giftCard.canSubmit, giftCard.cardNumberError, giftCard.pinError, giftCard.errorEvents, main.modalEvents)
            .forEach { it.observeForever { } }
    }

    private fun submit(number: String, pin: String) {
        giftCard.cardNumber.value = number
        giftCard.pin.value = pin
        giftCard.submit()
    }

    @Test
    fun `an empty card or a wrong pin is refused with a message and both fields marked`() {
        // The first card is refused with the zero-balance message, and both the PIN field and the
        // card number error event are marked.
        submit("6006490000000001000", "0001")
        awaitUntil { main.modalEvents.value != null }
        assertEquals(R.string.error_zero_balance, main.modalEvents.value!!.messageRes)
        assertTrue(giftCard.pinError.value is ValidationResult.Invalid)
        assertEquals("cardNumber", giftCard.errorEvents.value)

        submit("6006491234567890123", "9999")
        // The second card with PIN 9999 brings the balance call error instead; the card number
        // field is marked and no navigation is sent.
        awaitUntil { main.modalEvents.value?.messageRes == R.string.gift_card_balance_call_error }
        assertTrue(giftCard.cardNumberError.value is ValidationResult.Invalid)
        assertNull(giftCard.navigationEvents.value)
    }

    @Test
    fun `a number or pin of the wrong length, or a card already taken, is not sent to the server`() {
        giftCard.cardNumber.value = "123"
        giftCard.pin.value = "1234"
        // A three-digit number keeps submit off, and submitting anyway marks the number field
        // without opening a modal.
        assertEquals(false, giftCard.canSubmit.value)
        giftCard.submit()
        awaitUntil { giftCard.cardNumberError.value is ValidationResult.Invalid }
        assertTrue(giftCard.cardNumberError.value is ValidationResult.Invalid)
        assertNull(main.modalEvents.value)

        // the card taken once (its balance checked); the same number and pin again are refused here
        val payments: PaymentService = GlobalContext.get().get()
        runBlocking { payments.retrieveBillingSchemes() }
        submit("6006491234567890123", "1234")
        awaitUntil { !payments.inFlightGiftCards().value.isNullOrEmpty() }
        submit("6006491234567890123", "1234")
        awaitUntil { main.modalEvents.value != null }
        assertEquals(R.string.error_duplicate_gift_card, main.modalEvents.value!!.messageRes)
        // The repeat is refused with the duplicate message, and the in-flight list still holds the
        // one card.
        assertEquals(1, payments.inFlightGiftCards().value!!.size)
    }
}
