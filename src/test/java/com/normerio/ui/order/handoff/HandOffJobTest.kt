/*
 * Walks an order's handoff end to end through MainActivity. Each test starts the app host, signs
 * Dana in, seeds a basket with one product through BasketManager, launches the activity, then
 * works the shown screen through its visible views, found by text or through data bindings.
 * waitFor polls by running the paused main looper and sleeping in turns, and gives up after 20
 * seconds, naming the screen and its texts. Assertions read the backend's store under its lock:
 * the one unsubmitted basket's mode, vendor, custom fields and wanted time, or the placed order's
 * delivery fields.
 */
package com.normerio.ui.order.handoff

import android.graphics.Rect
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
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.CheckoutBinding
import app.ui.binding.OrderSummaryBinding3
import app.ui.binding.ScreenBinding
import com.normerio.server.Store
import com.normerio.ui.order.handoff.timeselection.HandOffTimeSelectionFragment
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import app.delivery.DeliveryAddressDirections
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.normerio.host.AppHost
import com.normerio.network.retrofit.ApiResult
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.touch
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.confirmation.PaymentConfirmationFragment
import com.normerio.ui.locations.delivery.UserAddressSearchFragment
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.shownScreen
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
    /**
     * An empty rule, because the tests launch the activity themselves; it is used only to find and
     * tap Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned by start(), so every test must call start() before it reads basket() or the store.
     */
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    /** Dana's bag at [restaurant] with a Grilled Salmon, as the menu leaves it (delivered to [address] if given); then the app from its start. */
    private fun start(restaurant: Long, handOff: HandOffType, address: DeliveryAddress? = null, seed: (BackendServer) -> Unit = {}) {
        // seed runs on the new server before sign-in and the basket request, so changes it makes
        // to the store are in place when the app first reads it.
        server = AppHost.start().also(seed)
        signIn("dana@example.com")
        runBlocking {
            val basket = GlobalContext.get().get<BasketManager>()
            // With an address, the basket is requested for delivery to it; without one, for the
            // given handoff type.
            if (address == null) basket.basketRequest(restaurant, handOff, true) else basket.basketRequest(restaurant, address, true)
            // Product 1004 is the Grilled Salmon that openBag and the delivery test wait to see in
            // the bag.
            basket.addProduct(1004L, null, 1, emptyList(), "", null)
        }
        // The activity starts only after the basket exists, so the app opens with that bag.
        activity = startMainActivity()
    }

    private fun navigate(directions: NavDirections) {
        activity.findNavController(R.id.nav_host_container).navigate(directions)
        // Runs the navigation's queued main-thread work, so the new destination is shown when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks only at the latest dialog, and only while it is showing; with no dialog the view list
     * is empty and the result is null.
     */
    private fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.let { visibleViews(it) }.orEmpty().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun screen(): Fragment? = activity.shownScreen()

    /**
     * Only the shown screen's visible views; an empty list while no screen is shown.
     */
    private fun views(): List<View> = screen()?.view?.let { visibleViews(it) }.orEmpty()

    /**
     * The view's text is trimmed before comparing and the argument is not, so "Pay" matches a view
     * reading " Pay ".
     */
    private fun text(t: String): TextView? = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        // The 20-second limit is wall-clock time, while each round moves the looper's clock on by
        // 50 ms; a condition that is met after 300 ms of looper time takes about six rounds.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}: " + views().filterIsInstance<TextView>().map { it.text } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A tap lands on the view or, as a touch does, on the nearest clickable view around it. */
    private fun click(view: View) {
        // Walks up from the view through its parents and clicks the first clickable one; a
        // TextView inside a clickable row clicks the row. If nothing up the chain is clickable,
        // first() throws.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Skips submitted baskets, so it still finds the open basket after an order; single() throws
     * if there is none, or more than one.
     */
    private fun basket() = synchronized(server.store) { server.store.baskets.values.single { !it.submitted } }

    /** The bag's checkout, a card added on the card form, Pay. */
    private fun checkoutAndPay() {
        click(DataBindingUtil.getBinding<CheckoutBinding>(screen()!!.requireView())!!.checkoutButton)
        waitFor { screen() is PaymentFragment && text(activity.getString(R.string.payment_methods)) != null }
        click(text(activity.getString(R.string.payment_methods))!!)
        // The payment options dialog is Compose, so its add-card entry is tapped through the rule
        // and not through views.
        compose.onNodeWithText(activity.getString(R.string.payment_options_dialog_add_card_label)).performClick()
        waitFor { screen() is OloCreditCardEntryFragment }
        val form = visibleViews(screen()!!.requireView()).filterIsInstance<PaymentCardDetailsForm>().single()
        // zip pairs the four values with the form's text fields in tree order and drops any fields
        // beyond the fourth.
        listOf("4242 4242 4242 4242", "12/39", "123", "37201")
            .zip(visibleViews(form).filterIsInstance<EditText>()).forEach { (value, field) -> field.setText(value) }
        // The last Button on the card-entry screen is taken as the one that saves the card.
        click(visibleViews(screen()!!.requireView()).filterIsInstance<Button>().last())
        // Matched by the "Pay $" prefix because the amount follows it; a disabled Pay button does
        // not count.
        val pay = { views().filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Pay $") && it.isEnabled } }
        // Waits until the payment screen is back and shows a "4242" row and an enabled Pay button.
        waitFor { screen() is PaymentFragment && text("4242") != null && pay() != null }
        click(pay()!!)
    }

    @Test
    fun `delivery to an address found by search is placed and confirmed`() {
        start(101L, HandOffType.PICKUP)
        // The navigate call is not idled here; the waitFor that follows runs the looper.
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
        // The search result as its row displays it; its street, city and zip are checked against
        // the placed order below.
        val found = "210 Broadway, Nashville, TN 37201"
        waitFor { text(found) != null }
        click(text(found)!!)
        val deliverHere = activity.getString(R.string.delivery_address_continue)
        // The continue button has to become enabled once the found address has been chosen.
        waitFor { text(deliverHere)?.isEnabled == true }
        // The last text field on the address screen takes the delivery instructions, which come
        // back as the order's specialinstructions.
        views().filterIsInstance<EditText>().last().setText("Ring the bell")
        click(text(deliverHere)!!)
        // the bag holds products: the app tells that it moves the bag to the address (no address is missing)
        val dialog = visibleViews(ShadowDialog.getLatestDialog()!!.window!!.decorView).filterIsInstance<TextView>()
        assertTrue(dialog.map { it.text }.toString(), dialog.any { it.text.toString() == "Your bag will be delivered to this street address." })
        click(dialog.first { it.text.toString() == activity.getString(R.string.ok) })

        waitFor { screen() is BagFragment && text("Grilled Salmon") != null }
        checkoutAndPay()

        waitFor { screen() is PaymentConfirmationFragment }
        val order = synchronized(server.store) { server.store.orders.values.single() }
        // The confirmation screen shows the order's oloid through the order-reference string, so
        // the expected text is built from the stored order.
        val number = activity.getString(R.string.order_reference_base_text, order["oloid"].toString())
        waitFor { text(number) != null }
        assertEquals("delivery", order["deliverymode"])
        @Suppress("UNCHECKED_CAST")
        val address = order["deliveryaddress"] as Map<String, Any?>
        // The street is expected with a trailing space after "210 Broadway", as the server's
        // stored order holds it.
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
        // The car fields are waited for before typing, because the bag shows them for its curbside
        // handoff.
        waitFor { bag.carMakeEditText.isShown }
        bag.carMakeEditText.setText("Honda")
        bag.carModelEditText.setText("Civic")
        bag.carColorEditText.setText("Red")
        click(bag.checkoutButton)

        waitFor { screen() is PaymentFragment }
        // The store keys the basket's custom fields by id: make 301, model 302 and color 303.
        assertEquals(mapOf(301L to "Honda", 302L to "Civic", 303L to "Red"), synchronized(server.store) { basket().customFields.toMap() })
    }

    /**
     * The phone keeps Lakeside's time (the bag takes a wanted time earlier than the phone's clock for a lapsed one); the
     * host keeps the phone where it is now about noon, so Lakeside, open all day, offers a whole afternoon of times.
     */
    private fun atNoonInLakeside(test: () -> Unit) {
        start(104L, HandOffType.CURBSIDE) {
            // rawOffset is in milliseconds, so dividing by 3,600,000 gives whole hours; a default
            // zone of -21,600,000 ms becomes -6, which puts Lakeside in the phone's own zone.
            @Suppress("UNCHECKED_CAST") (it.store.restaurant(104L) as MutableMap<String, Any?>)["utcoffset"] = TimeZone.getDefault().rawOffset / 3_600_000
        }
        test()
    }

    /** The bag's time row, scrolled into view and tapped at its "Ready in" text: the time screen's picker once its times are in. */
    private fun openOrderTimes(): NumberPicker {
        openBag()
        val time = DataBindingUtil.getBinding<ScreenBinding>(screen()!!.requireView())!!.handoffTimeTextView
        // Asks the bag's scroll parents to bring the time row fully on screen before it is
        // touched.
        time.requestRectangleOnScreen(Rect(0, 0, time.width, time.height), true)
        touch(activity, time)

        waitFor { screen() is HandOffTimeSelectionFragment }
        val picker = views().filterIsInstance<NumberPicker>().single()
        // More than two entries means real times have loaded past ASAP and the first time, so
        // index 2 exists for the test that picks it.
        waitFor { (picker.displayedValues?.size ?: 0) > 2 }
        return picker
    }

    @Test
    fun `an order time chosen from the bag reaches the server's basket`() = atNoonInLakeside {
        val picker = openOrderTimes()
        // the wheel turned two places on, past ASAP and the first time
        picker.value = 2
        // Setting value from code does not call a NumberPicker's change listener, so the listener
        // is called through the shadow, as a wheel turn would call it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // The label at index 2, kept to compare with the basket's wanted time once the choice is
        // confirmed.
        val chosen = picker.displayedValues[2]
        click(text(activity.getString(R.string.handoff_time_confirm))!!)

        waitFor { screen() is BagFragment && basket().timeWanted != null }
        // The basket's wanted time, parsed in the store's format, has to format back to exactly
        // the label that was picked.
        val wanted = LocalDateTime.parse(basket().timeWanted, Store.OLO_TIME)
        assertEquals(chosen, wanted.toLocalTimeString())
    }

    // Rules and error paths.

    @Test
    fun `the address search turns away a town and an address that no restaurant delivers to`() {
        start(101L, HandOffType.PICKUP)
        // Opens the address search straight from its directions, without passing through the
        // handoff screen.
        navigate(DeliveryAddressDirections.editDeliveryAddressDirections())
        waitFor { screen() is UserAddressSearchFragment }
        // The continue button is captured once, so later asserts check that same view after each
        // refused pick.
        val deliverHere = text(activity.getString(R.string.delivery_address_continue))!!

        // a town is no address to deliver to
        views().filterIsInstance<EditText>().first().setText("Nash")
        waitFor { text("Nashville, TN") != null }
        click(text("Nashville, TN")!!)
        val outside = activity.getString(R.string.delivery_address_outside_message)
        waitFor { dialogShows(outside) != null }
        // Dismissing the outside-area dialog returns to the search with its text field still
        // there.
        click(dialogShows(activity.getString(R.string.delivery_address_outside_button))!!)
        assertFalse(deliverHere.isEnabled)
        // the search waits a moment after each change of its text (clearing it too) before it takes the next
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // Franklin is beyond every restaurant's delivery area
        views().filterIsInstance<EditText>().first().setText("12")
        val franklin = "12 Oak Ave, Franklin, TN 37064"
        waitFor { text(franklin) != null }
        click(text(franklin)!!)
        waitFor { dialogShows(activity.getString(R.string.delivery_address_no_restaurant_title)) != null }
        assertFalse(deliverHere.isEnabled)
        // A refused address leaves the server's basket in pickup mode.
        assertEquals("pickup", basket().mode)
    }

    @Test
    fun `a saved address that no restaurant delivers to is refused on the handoff screen`() {
        start(101L, HandOffType.PICKUP)
        // The address is added straight to Dana's account in the store, under its lock, and marked
        // as the default.
        synchronized(server.store) {
            server.store.account("dana@example.com")!!.addresses += mutableMapOf<String, Any?>("id" to 555L, "streetaddress" to "12 Oak Ave",
                "city" to "Franklin", "zipcode" to "37064", "isdefault" to true)
        }
        navigate(GlobalActions.curbside())
        waitFor { screen() is HandOffFragment }
        val handOff = DataBindingUtil.getBinding<OrderSummaryBinding3>(screen()!!.requireView())!!
        click(handOff.deliveryOption)
        // A saved address row shows the street, a line break, then the city and zip.
        waitFor { text("12 Oak Ave\nFranklin 37064") != null }
        click(text("12 Oak Ave\nFranklin 37064")!!)
        // The handoff button becomes enabled once an address has been chosen.
        waitFor { handOff.handOffButton.isEnabled }
        click(handOff.handOffButton)

        waitFor { dialogShows(activity.getString(R.string.curbsideConflictMessage)) != null }
        // After the conflict dialog the basket is still pickup at its first restaurant.
        assertEquals("pickup", basket().mode)
    }

    @Test
    fun `a delivery handoff to a restaurant the bag can't be moved to reports the failure and keeps the bag`() {
        val address = DeliveryAddress(streetAddress = "210 Broadway", city = "Nashville", zipcode = "37201")
        start(101L, HandOffType.DELIVERY, address)
        // 105 is no restaurant of the server's, so the transfer fails
        val result = runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(105L, address, true) }
        // The request has to return a failure while the basket stays at restaurant 101.
        assertTrue(result is ApiResult.Failure)
        assertEquals(101L, basket().vendorId)
    }

    @Test
    fun `the curbside option turns a delivery order into pickup at a restaurant that offers pickup`() {
        start(101L, HandOffType.DELIVERY, DeliveryAddress(streetAddress = "210 Broadway", city = "Nashville", zipcode = "37201"))
        assertEquals("delivery", basket().mode)
        navigate(GlobalActions.curbside())
        waitFor { screen() is HandOffFragment }
        val handOff = DataBindingUtil.getBinding<OrderSummaryBinding3>(screen()!!.requireView())!!
        // Waits until the screen shows delivery as selected, which reflects the seeded delivery
        // basket, before switching.
        waitFor { handOff.deliverySelectedText.isSelected }
        click(handOff.curbsideOption)
        // The restaurant's name and an enabled handoff button show the pickup choice is ready to
        // confirm.
        waitFor { text("Normerio Downtown") != null && handOff.handOffButton.isEnabled }
        click(handOff.handOffButton)

        // The order is checked once the app has left the handoff screen.
        waitFor { screen() !is HandOffFragment }
        assertEquals("pickup", basket().mode)
        assertEquals(101L, basket().vendorId)
    }

    @Test
    fun `a curbside checkout without the car's make stays in the bag`() {
        start(104L, HandOffType.CURBSIDE)
        openBag()
        val bag = DataBindingUtil.getBinding<ScreenBinding>(screen()!!.requireView())!!
        waitFor { bag.carMakeEditText.isShown }
        bag.carModelEditText.setText("Civic")
        bag.carColorEditText.setText("Red")
        // The car's make is left empty; only the model and color are typed before checkout.
        click(bag.checkoutButton)

        // Focus moving to the empty make field shows that checkout stopped there; no custom fields
        // reached the server.
        waitFor { bag.carMakeEditText.hasFocus() }
        assertTrue(screen() is BagFragment)
        assertTrue(synchronized(server.store) { basket().customFields.isEmpty() })
    }

    @Test
    fun `the order times are ASAP, then every quarter hour to the restaurant's closing`() = atNoonInLakeside {
        val offered = openOrderTimes().displayedValues.toList()
        assertEquals("ASAP", offered.first())
        // Every entry after ASAP is parsed as a 12-hour clock time with an English AM/PM marker.
        val times = offered.drop(1).map { LocalTime.parse(it, DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)) }
        // Each time is 15 minutes after the one before it, for example 12:15 PM then 12:30 PM.
        assertTrue(times.zipWithNext().all { (a, b) -> b == a.plusMinutes(15) })
        // Lakeside closes at 23:59
        assertEquals(LocalTime.of(23, 45), times.last())
    }
}
