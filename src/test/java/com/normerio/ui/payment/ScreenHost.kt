/*
 * Shared Robolectric helpers for the checkout tests: they launch a single screen on the app's
 * navigation graph, start MainActivity on a tab or read which destination it shows, walk view
 * trees, and wait on the main looper. launchScreen and startOnTab expect AppHost to have been
 * started, and placeBrownieOrder takes the caller's own wait so each test keeps its own timeout
 * and failure message. View walks here include hidden views, unlike the texts helpers in the
 * tests.
 */
package com.normerio.ui.payment

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.ui.compose.ui.nativeauth.login.RecordingDialogNavigator
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import app.ui.binding.CheckoutBinding
import com.normerio.GlobalActions
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.productScreenReady
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.confirmation.OrderConfirmationFragment
import com.normerio.ui.payment.method.CreditCardEntryFragment
import com.normerio.ui.payment.method.OloCreditCardEntryFragment
import com.normerio.visibleViews
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import org.robolectric.Shadows.shadowOf

/** Shows a checkout screen as its destination on the app's graph, reached from [from]; the host must be started. */
inline fun <reified F : Fragment> launchScreen(from: Int, destination: Int): Pair<F, NavHostController> {
    val app = ApplicationProvider.getApplicationContext<Context>()
    // launchFragmentInContainer starts EmptyFragmentActivity, which Robolectric's package manager
    // must know of before it can resolve that activity.
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
    lateinit var screen: F
    lateinit var nav: NavHostController
    launchFragmentInContainer<F>(themeResId = R.style.Theme_App).onFragment { fragment ->
        nav = NavHostController(fragment.requireContext())
        // The navigators are added before setGraph, because inflating the graph looks up each
        // destination's navigator in the provider.
        nav.navigatorProvider.addNavigator(RecordingNavigator())
        nav.navigatorProvider.addNavigator(RecordingDialogNavigator())
        nav.setGraph(R.navigation.nav_graph)
        // Navigating to [from] first leaves it under [destination] on the back stack, so the
        // screen's own return navigation has somewhere to go.
        nav.navigate(from)
        nav.navigate(destination)
        // The launched fragment is not one the controller created. Binding the controller to its
        // view makes findNavController from inside the screen return this one.
        Navigation.setViewNavController(fragment.requireView(), nav)
        screen = fragment
    }
    // The lateinit values are set inside onFragment, which runs before launchFragmentInContainer
    // returns here.
    return screen to nav
}

/** Runs the main looper until [done] holds, or gives up after about twenty seconds (a loaded two-core machine is slow). */
fun settle(done: () -> Boolean) {
    // 400 rounds of idle plus a 50 ms sleep come to about twenty seconds. On timeout it returns
    // without failing, so callers assert the outcome afterwards.
    repeat(400) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
}

/** The views of type [T] under this one, in layout order. */
inline fun <reified T : android.view.View> android.view.View.allOf(): List<T> = viewsUnder(this).filterIsInstance<T>()

fun viewsUnder(view: android.view.View): List<android.view.View> =
    listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { viewsUnder(group.getChildAt(it)) } } ?: emptyList())

/**
 * Starts the app from its launcher intent with the permissions its first start asks for already granted (so that no
 * prompt stands over the tabs), as AppHost.start() left it, and taps the bottom navigation's [tab].
 */
fun startOnTab(tab: Int): MainActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // Grants are made before launch, so the activity finds them on its first start.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    lateinit var main: MainActivity
    ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        .onActivity { main = it; it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab }
    // Runs the tab change and anything it posted before the activity is handed back.
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** The screen that MainActivity's navigation shows. */
fun MainActivity.shownScreen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/**
 * The brownie ordered as a user does: the product (once its screen takes taps), the bag's checkout, where no card is
 * chosen yet a card added from the saved methods (on the card-payment service's form, or the plain one where the
 * restaurant takes typed numbers), Pay, up to the confirmation. [waitFor] is the test's own wait. Returns the card form
 * used, if one was.
 */
fun MainActivity.placeBrownieOrder(compose: ComposeTestRule, waitFor: (() -> Boolean) -> Unit): Fragment? {
    // Exact match on the trimmed text among visible views of the shown screen; null when none
    // matches.
    fun text(t: String): TextView? = shownScreen()?.view?.let { visibleViews(it) }.orEmpty().filterIsInstance<TextView>()
        .firstOrNull { it.text.toString().trim() == t }
    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    findNavController(R.id.nav_host_container).navigate(GlobalActions.factory.productDetailsAction(1005L, ProductDetailsEntryPoint.BAG, null))
    // The add button is tapped only once it is enabled and the product screen reports ready, since
    // a tap on a busy screen is dropped.
    waitFor { text("Add to Bag - \$7.25")?.isEnabled == true && productScreenReady(shownScreen()) }
    click(text("Add to Bag - \$7.25")!!)

    waitFor { shownScreen() is BagFragment && text("Brownie") != null }
    click(DataBindingUtil.getBinding<CheckoutBinding>(shownScreen()!!.requireView())!!.checkoutButton)

    waitFor { shownScreen() is PaymentFragment && text(getString(R.string.payment_methods)) != null }
    var cardForm: Fragment? = null
    // "4242" already on checkout means a card is chosen, and the whole card-entry branch is
    // skipped.
    if (text("4242") == null) {
        click(text(getString(R.string.payment_method_select))!!)
        compose.onNodeWithText(getString(R.string.payment_options_dialog_add_card_label)).performClick()
        waitFor { shownScreen() is OloCreditCardEntryFragment || shownScreen() is CreditCardEntryFragment }
        cardForm = shownScreen()
        val values = listOf("4242 4242 4242 4242", "12/39", "123", "60601")
        if (cardForm is OloCreditCardEntryFragment) {
            // The card-payment service's form is one PaymentCardDetailsForm view, and values go to
            // its EditTexts in order: number, expiry, security code, postal code.
            val form = visibleViews(cardForm.requireView()).filterIsInstance<PaymentCardDetailsForm>().single()
            values.zip(visibleViews(form).filterIsInstance<EditText>()).forEach { (value, field) -> field.setText(value) }
        } else {
            // each field in turn, as a user moves through them (leaving the number masks it)
            values.zip(visibleViews(cardForm!!.requireView()).filterIsInstance<EditText>()).forEach { (value, field) ->
                field.requestFocus()
                field.setText(value)
            }
        }
        // The last Button in the form's layout is taken as its submit.
        click(visibleViews(cardForm.requireView()).filterIsInstance<Button>().last())
    }
    // $8.92 for one brownie: 7.25 + 8% tax 0.58 + 15% tip 1.0875 rounded to 1.09.
    val pay = getString(R.string.checkout_pay_amount, "\$8.92")
    waitFor { shownScreen() is PaymentFragment && text("4242") != null && text(pay)?.isEnabled == true }
    click(text(pay)!!)
    waitFor { shownScreen() is OrderConfirmationFragment }
    return cardForm
}
