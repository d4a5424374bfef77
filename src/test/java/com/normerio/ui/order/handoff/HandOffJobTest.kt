package com.normerio.ui.order.handoff

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.CheckoutBinding
import app.ui.binding.OrderSummaryBinding3
import app.ui.binding.ScreenBinding
import com.normerio.server.Store
import com.normerio.ui.order.handoff.timeselection.HandOffTimeSelectionFragment
import java.time.LocalDateTime
import java.util.TimeZone
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.confirmation.PaymentConfirmationFragment
import com.normerio.ui.locations.delivery.UserAddressSearchFragment
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.method.OloCreditCardEntryFragment
import com.normerio.visibleViews
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** From the app's start, signed in with a bag at a restaurant: the order's handoff chosen, then the order placed. */
@RunWith(AndroidJUnit4::class)
class HandOffJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    /** Dana's bag at [restaurant] with a Grilled Salmon, as the menu leaves it; then the app from its start. */
    private fun start(restaurant: Long, handOff: HandOffType) {
        server = AppHost.start()
        signIn("dana@example.com")
        runBlocking {
            val basket = GlobalContext.get().get<BasketManager>()
            basket.basketRequest(restaurant, handOff, true)
            basket.addProduct(1004L, null, 1, emptyList(), "", null)
        }
        activity = startMainActivity()
    }

    private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun views(): List<View> = screen()?.view?.let { visibleViews(it) }.orEmpty()

    private fun text(t: String): TextView? = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}: " + views().filterIsInstance<TextView>().map { it.text } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A tap lands on the view or, as a touch does, on the nearest clickable view around it. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun basket() = synchronized(server.store) { server.store.baskets.values.single { !it.submitted } }

    /** The bag's checkout, a card added on the card form, Pay. */
    private fun checkoutAndPay() {
        click(DataBindingUtil.getBinding<CheckoutBinding>(screen()!!.requireView())!!.checkoutButton)
        waitFor { screen() is PaymentFragment && text(activity.getString(R.string.payment_methods)) != null }
        click(text(activity.getString(R.string.payment_methods))!!)
        compose.onNodeWithText(activity.getString(R.string.payment_options_dialog_add_card_label)).performClick()
        waitFor { screen() is OloCreditCardEntryFragment }
        val form = visibleViews(screen()!!.requireView()).filterIsInstance<PaymentCardDetailsForm>().single()
        listOf("4242 4242 4242 4242", "12/39", "123", "37201")
            .zip(visibleViews(form).filterIsInstance<EditText>()).forEach { (value, field) -> field.setText(value) }
        click(visibleViews(screen()!!.requireView()).filterIsInstance<Button>().last())
        val pay = { views().filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Pay $") && it.isEnabled } }
        waitFor { screen() is PaymentFragment && text("4242") != null && pay() != null }
        click(pay()!!)
    }

    @Test
    fun `delivery to an address found by search is placed and confirmed`() {
        start(101L, HandOffType.PICKUP)
        activity.findNavController(R.id.nav_host_container).navigate(GlobalActions.curbside())

        // the handoff choice: delivery, then the row that adds an address
        waitFor { screen() is HandOffFragment }
        click(DataBindingUtil.getBinding<OrderSummaryBinding3>(screen()!!.requireView())!!.deliveryOption)
        val addAddress = activity.getString(R.string.delivery_service)
        waitFor { text(addAddress) != null }
        click(text(addAddress)!!)

        // the address search: typed, a found address chosen, delivery instructions, on
        waitFor { screen() is UserAddressSearchFragment }
        val search = views().filterIsInstance<EditText>().first()
        search.setText("210")
        val found = "210 Broadway, Nashville, TN 37201"
        waitFor { text(found) != null }
        click(text(found)!!)
        val deliverHere = activity.getString(R.string.delivery_address_continue)
        waitFor { text(deliverHere)?.isEnabled == true }
        views().filterIsInstance<EditText>().last().setText("Ring the bell")
        click(text(deliverHere)!!)
        // the bag holds products: the app asks before it moves the bag to the address
        val dialog = ShadowDialog.getLatestDialog()!!
        click(visibleViews(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == activity.getString(R.string.ok) })

        waitFor { screen() is BagFragment && text("Grilled Salmon") != null }
        checkoutAndPay()

        waitFor { screen() is PaymentConfirmationFragment }
        val order = synchronized(server.store) { server.store.orders.values.single() }
        val number = activity.getString(R.string.order_reference_base_text, order["oloid"].toString())
        waitFor { text(number) != null }
        assertEquals("delivery", order["deliverymode"])
        @Suppress("UNCHECKED_CAST")
        val address = order["deliveryaddress"] as Map<String, Any?>
        assertEquals(listOf("210 Broadway ", "Nashville", "37201", "Ring the bell"),
            listOf(address["streetaddress"], address["city"], address["zipcode"], address["specialinstructions"]))
    }

    private fun openBag() {
        activity.findNavController(R.id.nav_host_container).navigate(GlobalActions.cartAction())
        waitFor { screen() is BagFragment && text("Grilled Salmon") != null }
    }

    @Test
    fun `a curbside order's car reaches the server's basket at checkout`() {
        // Lakeside offers curbside alone: its bag is a curbside bag
        start(104L, HandOffType.CURBSIDE)
        openBag()
        val bag = DataBindingUtil.getBinding<ScreenBinding>(screen()!!.requireView())!!
        waitFor { bag.carMakeEditText.isShown }
        bag.carMakeEditText.setText("Honda")
        bag.carModelEditText.setText("Civic")
        bag.carColorEditText.setText("Red")
        click(bag.checkoutButton)

        waitFor { screen() is PaymentFragment }
        assertEquals(mapOf(301L to "Honda", 302L to "Civic", 303L to "Red"), synchronized(server.store) { basket().customFields.toMap() })
    }

    @Test
    fun `an order time chosen from the bag reaches the server's basket`() {
        // The phone keeps Lakeside's time (the bag takes a wanted time earlier than its clock for a lapsed one);
        // Lakeside is open all day, so later times are on offer whenever this runs.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        try { chooseOrderTime() } finally { TimeZone.setDefault(zone) }
    }

    private fun chooseOrderTime() {
        start(104L, HandOffType.CURBSIDE)
        openBag()
        click(DataBindingUtil.getBinding<ScreenBinding>(screen()!!.requireView())!!.handoffTimeLayout)

        waitFor { screen() is HandOffTimeSelectionFragment }
        val picker = views().filterIsInstance<NumberPicker>().single()
        waitFor { (picker.displayedValues?.size ?: 0) > 2 }
        // the wheel turned two places on, past ASAP and the first time
        picker.value = 2
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = picker.displayedValues[2]
        click(text(activity.getString(R.string.handoff_time_confirm))!!)

        waitFor { screen() is BagFragment && basket().timeWanted != null }
        val wanted = LocalDateTime.parse(basket().timeWanted, Store.OLO_TIME)
        assertEquals(chosen, wanted.toLocalTimeString())
    }
}
