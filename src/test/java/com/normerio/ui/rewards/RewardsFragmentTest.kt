package com.normerio.ui.rewards

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.server.BackendServer
import com.normerio.services.AuthService
import com.normerio.services.LoyaltyCallState
import com.normerio.services.LoyaltyService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import com.normerio.ui.payment.settle

/** The rewards tab: a member's points and wallet from the server; a guest gets the sign-in prompt instead. */
@RunWith(AndroidJUnit4::class)
class RewardsFragmentTest {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screen(): Pair<RecyclerView, View> {
        lateinit var result: Pair<RecyclerView, View>
        launchFragmentInContainer<RewardsFragment>(themeResId = R.style.Theme_App).onFragment { fragment ->
            val root = fragment.requireView() as ViewGroup
            result = (0 until root.childCount).map(root::getChildAt).first { it is RecyclerView } as RecyclerView to root
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    private fun signInDana() {
        runBlocking {
            GlobalContext.get().get<AuthService>().login(LoginBody(email = "dana@example.com", password = "Passw0rd!"))
        }
        val loyalty = GlobalContext.get().get<LoyaltyService>()
        val until = System.currentTimeMillis() + 10_000
        while (loyalty.loyaltyHistoryFlow().value !is LoyaltyCallState.SUCCESS && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun memberSeesPointsAndWallet() {
        signInDana()
        val (list, _) = screen()
        laidOut(list)
        assertEquals(View.VISIBLE, list.visibility)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.any { it.contains("60") })
        assertTrue(shown.toString(), "Your rewards" in shown)
    }

    @Test
    fun redeemButtonOpensTheEarnRedeemSheet() {
        server.store.award(server.store.account("dana@example.com")!!, 90.0, null, "Dinner")
        signInDana()
        lateinit var fragment: RewardsFragment
        launchFragmentInContainer<RewardsFragment>(themeResId = R.style.Theme_App).onFragment { fragment = it }
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView() as ViewGroup
        val list = laidOut((0 until root.childCount).map(root::getChildAt).first { it is RecyclerView } as RecyclerView)
        settle { find(laidOut(list), fragment.getString(R.string.redeem_rewards)) != null }
        val redeem = find(list, fragment.getString(R.string.redeem_rewards))
        assertNotNull(texts(list).toString(), redeem)
        redeem!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("EarnRewardsBottomSheetFragment") as RewardsBottomSheet
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), fragment.getString(R.string.rewards_button_order_in_app) in shown)
        assertTrue(shown.toString(), fragment.getString(R.string.rewards_order_at_restaurant) in shown)
    }

    @Test
    fun guestGetsTheSignInPrompt() {
        val (list, root) = screen()
        assertEquals(View.GONE, list.visibility)
        val prompt = (root as ViewGroup).let { r -> (0 until r.childCount).map(r::getChildAt).first { it is androidx.compose.ui.platform.ComposeView } }
        assertEquals(View.VISIBLE, prompt.visibility)
    }
}
