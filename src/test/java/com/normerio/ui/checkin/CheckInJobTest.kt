/*
 * Drives one curbside order from the app's start to its check-in, against the in-process backend
 * that AppHost starts, and moves the Robolectric main looper by hand. The helpers screen, views
 * and text read whatever fragment MainActivity shows at the moment. waitFor polls a condition
 * while it advances the looper's clock, and click taps the nearest clickable ancestor. The test
 * fills the basket through Koin before the activity exists, walks through the bag and payment
 * screens, then relaunches MainActivity with a view intent. It ends by reading the trip that the
 * server stores under the order's id. The activity field is reassigned at the relaunch, so every
 * helper reads the newest activity.
 */
package com.normerio.ui.checkin

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.ScreenBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.answerPermissionPrompts
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.MenuService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.confirmation.OrderConfirmationFragment
import com.normerio.ui.home.HomeFragment
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.method.OloCreditCardEntryFragment
import com.normerio.visibleViews
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * From the app's start: a curbside order placed at Lakeside, then the restaurant's check-in link (a push as the
 * customer arrives) opens the app at the check-in, where a parking spot checks the customer in: the order's trip at
 * the location service holds the arrival and the spot.
 */
@RunWith(AndroidJUnit4::class)
class CheckInJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    /**
     * Clears the Remote Config template after each test, so the location flag set below does not
     * carry into the next test's app start.
     */
    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    private fun screen(): Fragment? = activity.shownScreen()

    private fun views(): List<View> = screen()?.view?.let { visibleViews(it) }.orEmpty()

    /**
     * Matches exact trimmed text only, so "Pay $9.50" would not match "Pay". Returns null when no
     * visible TextView matches or no screen is shown.
     */
    private fun text(t: String): TextView? = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        // Wall-clock limit of 20 seconds. Each pass advances the looper's clock by 50 ms and
        // sleeps 20 ms, so server replies on other threads can land between passes.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${screen()}: " + views().filterIsInstance<TextView>().map { it.text } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        // Climbs from the view through its parents to the first clickable one, so a label inside a
        // clickable row taps the row. first() throws if no ancestor is clickable. Idling
        // afterwards runs the click's posted work before the test goes on.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a curbside order's customer checks in from the restaurant's link with a parking spot`() {
        // The returned server's store is read later for the placed order and the trip.
        val server: BackendServer = AppHost.start()
        // the location service on (Remote Config's flag, which the app's start fetches), and location allowed by the user
        FirebaseRemoteConfig.setTemplateForTests(mapOf("enable_radar" to "true"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Dana's curbside bag at Lakeside (curbside only) with a Grilled Salmon, as the menu leaves it
        signIn("dana@example.com")
        // The basket is set up through the app's own BasketManager before MainActivity starts, so
        // the bag already holds the item at launch. Restaurant 104 is the id that the trip later
        // reports as its destination geofence.
        runBlocking {
            val basket = GlobalContext.get().get<BasketManager>()
            basket.basketRequest(104L, HandOffType.CURBSIDE, true)
            basket.addProduct(1004L, null, 1, emptyList(), "", null)
        }
        // Launches through the package's launcher intent, as a tap on the app icon would. The
        // controller is kept so this activity can be paused and stopped before the relaunch.
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        activity = started.get()
        answerPermissionPrompts(activity)

        // the bag: the car, then checkout, a card, Pay
        activity.findNavController(R.id.nav_host_container).navigate(GlobalActions.cartAction())
        waitFor { screen() is BagFragment && text("Grilled Salmon") != null }
        // The bag screen is data-bound, so its fields are reached through the binding rather than
        // searched for by text.
        val bag = DataBindingUtil.getBinding<ScreenBinding>(screen()!!.requireView())!!
        // The car fields are filled only once they are shown. The trip's metadata later joins them
        // as "Honda Civic Red".
        waitFor { bag.carMakeEditText.isShown }
        bag.carMakeEditText.setText("Honda")
        bag.carModelEditText.setText("Civic")
        bag.carColorEditText.setText("Red")
        click(bag.checkoutButton)
        waitFor { screen() is PaymentFragment && text(activity.getString(R.string.payment_methods)) != null }
        click(text(activity.getString(R.string.payment_methods))!!)
        // The add-card option is a Compose node, so it is tapped through the compose rule, not the
        // view helpers.
        compose.onNodeWithText(activity.getString(R.string.payment_options_dialog_add_card_label)).performClick()
        waitFor { screen() is OloCreditCardEntryFragment }
        val form = visibleViews(screen()!!.requireView()).filterIsInstance<PaymentCardDetailsForm>().single()
        // Relies on the form's EditTexts in on-screen order: number, expiry, security code, postal
        // code. zip stops at the shorter list.
        listOf("4242 4242 4242 4242", "12/39", "123", "37201")
            .zip(visibleViews(form).filterIsInstance<EditText>()).forEach { (value, field) -> field.setText(value) }
        // The last visible Button on the card-entry screen is taken as the one that saves the
        // card.
        click(visibleViews(screen()!!.requireView()).filterIsInstance<Button>().last())
        // Finds an enabled label that starts with "Pay $", so the total need not be known. The
        // lambda returns null while the button is disabled.
        val pay = { views().filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Pay $") && it.isEnabled } }
        waitFor { screen() is PaymentFragment && text("4242") != null && pay() != null }
        click(pay()!!)
        waitFor { screen() is OrderConfirmationFragment }
        // Read under the store's lock because the server writes it from its own thread. single()
        // also fails unless exactly one order was placed.
        val order = synchronized(server.store) { server.store.orders.values.single() }
        // the restaurant's push comes while the order is under way: the app holds it among its current orders (checkout refreshes them)
        waitFor { GlobalContext.get().get<MenuService>().currentOrdersFlow().value.any { it.idOrderRef == order["id"] } }

        // the restaurant's link (a push's) opens the app at the check-in over the confirmation, and the order's trip starts
        started.pause().stop()
        // The deep-link scheme comes from MainActivity's declared intent filters: the first filter
        // with any data scheme supplies it, and the URI "<scheme>://checkin" is built from that.
        val scheme = shadowOf(app.packageManager).getIntentFiltersForActivity(ComponentName(app, MainActivity::class.java))
            .first { it.countDataSchemes() > 0 }.getDataScheme(0)
        // setClass makes sure MainActivity itself receives the ACTION_VIEW intent, as a tap on the
        // push would deliver it.
        activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://checkin")).setClass(app, MainActivity::class.java)).setup().get()
        answerPermissionPrompts(activity)
        // Read under the store's lock. The value is null until the app starts the order's trip.
        val trip = { synchronized(server.store) { server.store.trips[order["id"]]?.toMap() } }
        waitFor { screen() is CheckInFragment && trip() != null }
        // The car fields are joined with spaces, and the customer is the signed-in account's name.
        assertEquals(mapOf("car" to "Honda Civic Red", "customer" to "Dana Diner"), trip()!!["metadata"])
        // The destination is the restaurant id from the basket request, as a string.
        assertEquals("104", trip()!!["destinationGeofenceExternalId"])

        // the parking spot: a single digit gets its leading zero, and enables the check-in
        val spot = views().filterIsInstance<EditText>().single()
        // The check-in button is found by its string resource's text on the check-in screen.
        val checkIn = text(activity.getString(R.string.check_in_button))!!
        assertFalse(checkIn.isEnabled)
        // A single digit. The expected "05" below is the screen's padded form of it.
        spot.setText("5")
        waitFor { checkIn.isEnabled }
        assertEquals("05", spot.text.toString())
        click(checkIn)

        // the trip holds the arrival and the spot; the check-in closes onto the home tab
        waitFor { trip()!!["status"] == "arrived" && screen() is HomeFragment }
        // The spot is added under "Parking Spot" next to the metadata the trip started with.
        assertEquals(mapOf("car" to "Honda Civic Red", "customer" to "Dana Diner", "Parking Spot" to "05"), trip()!!["metadata"])
    }
}
