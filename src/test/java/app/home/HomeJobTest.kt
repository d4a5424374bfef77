/*
 * Launches MainActivity after a pickup basket at vendor 101 already exists, as after a restart,
 * then checks the compose carousel, the view-based order button, and the sign-in link. waitFor
 * polls with a 15-second limit and names what it waited for on timeout, idling the main looper
 * each round. views walks only the visible subtree, so text on hidden screens never matches.
 * Basket creation runs off the main thread and must finish before launch, because the app's start
 * fetches it.
 */
package app.home

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.login.LoginFragment
import com.normerio.ui.payment.shownScreen
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The home tab as a user finds it after a restart with a basket at the Downtown restaurant. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class HomeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started during field initialization, so the backend is up before the basket request.
     */
    private val server = AppHost.start()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A non-visible view drops its whole subtree, so a visible child under a hidden parent is
     * skipped too.
     */
    private fun views(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private fun MainActivity.shown(text: String) =
        views(window.decorView).filterIsInstance<TextView>().firstOrNull { it.text?.toString() == text }

    @Test
    fun homeShowsTheRestaurantsOffersAndTheOrderButton() {
        // The app left a pickup basket at restaurant 101 active; its start fetches it again.
        val basketMade = GlobalScope.async {
            GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, false)
        }
        waitFor("the basket") { basketMade.isCompleted }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Permissions are granted before launch so no permission prompt sits over the home screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The launch intent for the package is the same entry a launcher icon uses.
        val scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        lateinit var activity: MainActivity
        // Under Robolectric onActivity runs at once on the main thread, so activity is set before
        // the next line uses it.
        scenario.onActivity { activity = it }

        // The home's offers: the products that the restaurant's menu on the server marks for the home.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Grilled Salmon").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Sirloin 6 oz").onFirst().assertExists()

        // The order button, for the basket that the app started with.
        val startOrder = activity.getString(R.string.home_start_order)
        waitFor("the order button") { activity.shown(startOrder) != null }
        // single() also proves the app's start made no second basket on the server.
        assertEquals(101L, server.store.baskets.values.single().vendorId)

        // Signed out, the rewards card's sign-in opens the app's sign-in screen (no remote template asks for the web's).
        activity.shown(activity.getString(R.string.menu_sign_in))!!.performClick()
        waitFor("the sign-in screen") { activity.shownScreen() is LoginFragment }
    }
}
