package com.normerio.ui.rewards

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.card.MaterialCardView
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.server.BackendServer
import com.normerio.services.AuthService
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.viewsUnder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The earn / redeem sheet's "Order at the restaurant": the screen with the member's number and points. */
@RunWith(AndroidJUnit4::class)
class AtRestaurantFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
    }

    @After
    fun stop() {
        stopKoin()
        runCatching { server.stop() }
    }

    private fun texts(view: View) = viewsUnder(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun laidOut(view: View) = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
    }

    private fun shown(view: View, text: String): View? = viewsUnder(laidOut(view)).firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun orderingAtTheRestaurantShowsTheNumberAndThePoints() {
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        runBlocking { GlobalContext.get().get<AuthService>().login(LoginBody(email = "dana@example.com", password = "Passw0rd!")) }
        lateinit var fragment: RewardsFragment
        lateinit var nav: NavHostController
        launchFragmentInContainer<RewardsFragment>(themeResId = R.style.Theme_App).onFragment {
            fragment = it
            nav = NavHostController(it.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.rewardsFragment)
            Navigation.setViewNavController(it.requireView(), nav)
        }
        val redeem = fragment.getString(R.string.redeem_rewards)
        settle { shown(fragment.requireView().allOf<RecyclerView>().first(), redeem) != null }
        shown(fragment.requireView().allOf<RecyclerView>().first(), redeem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") as RewardsBottomSheet
        generateSequence(shown(sheet.requireView(), fragment.getString(R.string.rewards_order_at_restaurant))) { it.parent as? View }
            .first { it is MaterialCardView }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.atRestaurant, nav.currentDestination!!.id)

        lateinit var screen: List<String>
        launchFragmentInContainer<AtRestaurantFragment>(nav.currentBackStackEntry!!.arguments, R.style.Theme_App).onFragment {
            settle { laidOut(it.requireView()); "50 points until your next reward" in texts(it.requireView()) }
            screen = texts(it.requireView())
        }
        assertTrue(screen.toString(), fragment.getString(R.string.rewards_order_at_restaurant_button) in screen)
        assertTrue(screen.toString(), "615 555-0100" in screen)
        assertTrue(screen.toString(), "50 points until your next reward" in screen)
    }
}
