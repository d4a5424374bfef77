/*
 * Drives the card form's input LiveData directly and checks its validation results and the card it
 * stores for checkout.
 */
package app.basket.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.ValidationResult
import com.normerio.host.AppHost
import com.normerio.services.PaymentService
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The plain card form: each field's check, and the card it hands on to checkout. */
@RunWith(AndroidJUnit4::class)
class CreditCardViewModelTest {
    @Test
    fun `the card form refuses a bad field and hands on the card it was given`() {
        AppHost.start()
        val form: CreditCardViewModel = GlobalContext.get().get()
        // Kept observed so their values update as the inputs change.
        listOf(form.formValid, form.cvcStatusLive, form.expDateStatusLive).forEach { it.observeForever { } }
        form.cardNumberInput.value = "4242 4242 4242 4242"
        form.maskCardNumber()
        // Month 13 and a two-digit CVC both fail their checks, so the form stays invalid.
        form.expDateInput.value = "13/39"
        form.cvcInput.value = "12"
        form.zipInput.value = "60601"
        form.validateExpDate()
        form.validateCvc()
        awaitUntil { form.cvcStatusLive.value is ValidationResult.Invalid }
        assertTrue(form.expDateStatusLive.value is ValidationResult.Invalid)
        assertEquals(false, form.formValid.value)

        // With month 12 and a three-digit CVC, formValid turns true without calling the validators
        // again.
        form.expDateInput.value = "12/39"
        form.cvcInput.value = "123"
        assertEquals(true, form.formValid.value)
        form.submitPayment()
        val card = GlobalContext.get().get<PaymentService>().getInFlightCreditCard()!!
        // The spaces typed above are gone, and the two-digit year 39 comes back as 2039.
        assertEquals("4242424242424242", card.cardNumber)
        assertEquals(12, card.expiryMonth)
        assertEquals(2039, card.fourDigitYear())
        assertEquals("60601", card.zip)
    }
}
