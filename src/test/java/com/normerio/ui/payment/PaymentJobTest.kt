package com.normerio.ui.payment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.basket.state.NavActions
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.card.MaterialCardView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.nativeauth.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the app's start, signed in with a bag: checkout's pay step shows the server's totals and takes the tip that is tapped. */
@RunWith(AndroidJUnit4::class)
class PaymentJobTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    @Before
    fun startWithABag() {
        server = AppHost.start()
        signIn("dana@example.com")
        val basketManager: BasketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, true)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        run { false }
    }

    private fun run(done: () -> Boolean) {
        repeat(800) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (done()) return; Thread.sleep(25) }
    }

    private fun screen(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `checkout from the bag shows the server's totals and a tapped tip button adds the tip`() {
        // the bag's checkout button (BagFragment) sends the signed-in user on with this action
        activity.findNavController(R.id.nav_host_container).navigate(NavActions.paymentAction(null))
        run { screen() is PaymentFragment && texts(screen()!!.requireView()).contains("$17.84") }
        val view = screen()!!.requireView()
        // subtotal and tax from the server; 15% of $14.50 is chosen first, so the total is $15.66 + $2.18
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("$14.50", "$1.16", "$2.18", "$17.84")))

        // the 20% button (its caption) is tapped
        val twenty = view.allOf<MaterialCardView>().last { card -> texts(card).contains("20%") }
        twenty.performClick()
        run { texts(view).contains("$18.56") }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("$2.90", "$18.56")))
    }
}
