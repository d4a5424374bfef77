/*
 * Checks the card-payment service's entry screen on its own: launched as the graph's creditCard
 * destination above checkout, it is filled with a test card and submitted. The test then waits
 * until the controller shows checkout with creditCard just below, and reads the card held by
 * PaymentService.
 */
package com.normerio.ui.payment.method

import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.services.PaymentService
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.launchScreen
import com.normerio.ui.payment.settle
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The card form screen: a card typed into the form and submitted becomes the card to pay with, and checkout shows again. */
@RunWith(AndroidJUnit4::class)
class OloCreditCardEntryFragmentTest {
    @Before
    fun start() {
        AppHost.start()
    }

    @Test
    fun `a card entered on the form is the one checkout pays with`() {
        // The controller's stack goes checkout, then creditCard, and the screen is bound to that
        // controller.
        val (screen, nav) = launchScreen<OloCreditCardEntryFragment>(R.id.checkout, R.id.creditCard)
        val form = screen.requireView().allOf<PaymentCardDetailsForm>().single()
        // Values go to the form's EditTexts in layout order: number, expiry, security code, postal
        // code.
        listOf("4242 4242 4242 4242", "12/39", "123", "60601").zip(form.allOf<EditText>()).forEach { (text, field) -> field.setText(text) }
        screen.requireView().allOf<Button>().last().performClick()

        // settle does not fail on timeout, so the following assertEquals is what fails if checkout
        // never shows.
        settle { nav.currentDestination?.id == R.id.checkout && nav.previousBackStackEntry?.destination?.id == R.id.creditCard }
        assertEquals(R.id.checkout, nav.currentDestination?.id)
        val card = GlobalContext.get().get<PaymentService>().getInFlightOloCard()!!.card
        assertEquals("4242", card.last4)
        assertEquals("60601", card.postalCode)
    }
}
