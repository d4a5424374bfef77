/*
 * Runs a signed-out guest checkout end to end in MainActivity, against the server that AppHost
 * starts in the initializer. The pickup basket is set up through BasketManager before launch. The
 * test adds a product from its details screen, goes from the bag's checkout to the sign-in screen,
 * continues as a guest and fills the Compose contact form. It finally reads the CheckoutViewModel
 * once the payment step shows. text finds a visible view by trimmed text, waitFor polls while it
 * advances the looper, and click taps a view and drains the looper.
 */
package com.normerio.ui.compose.ui.contactinfo

import android.os.Looper
import com.normerio.productScreenReady
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.checkout.CheckoutViewModel
import app.ui.binding.CheckoutBinding
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.login.LoginFragment
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.shownScreen
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * From the app's start, signed out: the bag's checkout asks to sign in; a guest goes on without an account, gives their
 * contact details, and the payment step has them for the order.
 */
@RunWith(AndroidJUnit4::class)
class GuestOrderJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    init {
        // Runs as JUnit builds each test's instance, before the test body.
        AppHost.start()
    }

    private lateinit var main: MainActivity

    /**
     * Returns null when no screen is shown or no visible TextView's trimmed text matches exactly.
     */
    private fun text(t: String): TextView? = main.shownScreen()?.view?.let { visibleViews(it) }.orEmpty()
        .filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        // Wall-clock limit of 20 seconds. Each pass advances the looper's clock by 50 ms and
        // sleeps 20 ms so the server's replies can land.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${main.shownScreen()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        // Taps the given view itself, so callers must pass the clickable view.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a guest's contact details are taken at checkout and handed to the payment step`() {
        // The restaurant chosen for pickup, as the locations tab leaves it.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        // Started after the basket request, so the app finds restaurant 101 chosen for pickup.
        main = startMainActivity()
        main.findNavController(R.id.nav_host_container).navigate(GlobalActions.factory.productDetailsAction(1005L, ProductDetailsEntryPoint.BAG, null))
        // the product screen ready (it ignores a tap while it is busy)
        waitFor { text("Add to Bag - \$7.25")?.isEnabled == true && productScreenReady(main.shownScreen()) }
        click(text("Add to Bag - \$7.25")!!)
        waitFor { main.shownScreen() is BagFragment && text("Brownie") != null }
        // The bag's checkout button is reached through its data binding.
        click(DataBindingUtil.getBinding<CheckoutBinding>(main.shownScreen()!!.requireView())!!.checkoutButton)

        // signed out, checkout asks to sign in; the guest goes on without an account, to the contact form, and on as a
        // guest back through the bag to pay
        waitFor { main.shownScreen() is LoginFragment }
        // Scrolled into view first, because the sign-in screen scrolls.
        compose.onNodeWithTag(":id/continueGuestButton").performScrollTo().performClick()
        waitFor { main.shownScreen() is ContactInfoFragment }
        listOf(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Lee", ":id/inputPhoneNumber_signUp" to "3125550100")
            .forEach { (tag, value) -> compose.onNodeWithTag(tag).performScrollTo().performTextInput(value) }
        // The form's e-mail field comes before the button that shares its tag.
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performScrollTo().performTextInput("ana@example.com")
        // The guest button is found by its string resource's text.
        compose.onNodeWithText(main.getString(R.string.button_continue_as_guest)).performClick()

        // the payment step, with the guest's details for the order
        waitFor { main.shownScreen() is PaymentFragment }
        // Koin's delegate resolves the instance kept in the activity's ViewModelStore. The
        // assertions rely on the guest flow filling that instance.
        val checkout by main.viewModel<CheckoutViewModel>()
        // The details can arrive after the payment screen shows, so the test waits for the e-mail
        // before comparing.
        waitFor { checkout.email.isNotEmpty() }
        // Compared in the order first name, last name, e-mail, phone.
        assertEquals(listOf("Ana", "Lee", "ana@example.com", "3125550100"), listOf(checkout.firstName, checkout.lastName, checkout.email, checkout.phone))
    }
}
