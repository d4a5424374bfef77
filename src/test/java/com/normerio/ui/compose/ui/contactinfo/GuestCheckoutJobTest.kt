package com.normerio.ui.compose.ui.contactinfo

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the app's start, signed out: the bag's checkout asks to sign in; a guest gives their contact details instead and goes on to pay. */
@RunWith(AndroidJUnit4::class)
class GuestCheckoutJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun text(t: String): TextView? = screen()?.view?.let { visibleViews(it) }.orEmpty()
        .filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun `a guest's contact details are taken at checkout and checkout goes on to pay`() {
        AppHost.start()
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        activity = startMainActivity()
        activity.findNavController(R.id.nav_host_container)
            .navigate(GlobalActions.factory.productDetailsAction(1005L, ProductDetailsEntryPoint.BAG, null))
        waitFor { text("Add to Bag - \$7.25")?.isEnabled == true }
        text("Add to Bag - \$7.25")!!.performClick()
        waitFor { screen() is BagFragment && text("Brownie") != null }
        DataBindingUtil.getBinding<CheckoutBinding>(screen()!!.requireView())!!.checkoutButton.performClick()

        // signed out, checkout asks to sign in; the guest goes on without an account
        waitFor { screen() is LoginFragment }
        compose.onNodeWithTag(":id/continueGuestButton").performScrollTo().performClick()
        waitFor { screen() is ContactInfoFragment }
        listOf(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Lee", ":id/inputPhoneNumber_signUp" to "3125550100")
            .forEach { (tag, value) -> compose.onNodeWithTag(tag).performScrollTo().performTextInput(value) }
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performScrollTo().performTextInput("ana@example.com")
        compose.onNodeWithText("Continue as guest").performClick()

        waitFor { screen() is PaymentFragment }
        val checkout = GlobalContext.get().get<app.checkout.CheckoutViewModel>()
        waitFor { checkout.firstName == "Ana" }
        assertEquals(listOf("Ana", "Lee", "ana@example.com", "3125550100"), listOf(checkout.firstName, checkout.lastName, checkout.email, checkout.phone))
    }
}
