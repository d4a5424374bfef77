package com.normerio.ui.account

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.domain.model.CompactRestaurant
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.server.BackendServer
import com.normerio.services.AuthService
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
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
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Missing visits: the form filled as a member does, the claim counted by the server, and a claim it refuses. */
@RunWith(AndroidJUnit4::class)
class AddVisitFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
        runBlocking { GlobalContext.get().get<AuthService>().login(LoginBody(email = "dana@example.com", password = "Passw0rd!")) }
    }

    @After
    fun stop() {
        stopKoin()
        runCatching { server.stop() }
    }

    private val restaurant = CompactRestaurant(101, "100 Main St", null, null, null, "TN", "Nashville", "37201", null, true, true,
        "Downtown", null, true, true, true, "normerio_0101", null, null, -6, isPrivateRestaurant = false, hasOnlineOrderingSupport = true)

    /** Fills the form (restaurant from the picker's result, date, card's last four, amount) and submits it. */
    private fun claim(): NavHostController {
        lateinit var screen: AddVisitFragment
        lateinit var nav: NavHostController
        launchFragmentInContainer<AddVisitFragment>(themeResId = R.style.Theme_App).onFragment {
            screen = it
            nav = NavHostController(it.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.missingPointsDialog)
            Navigation.setViewNavController(it.requireView(), nav)
        }
        screen.parentFragmentManager.setFragmentResult("missing_visit_selected restaurant", bundleOf("missing_visit_restaurant" to restaurant))
        shadowOf(Looper.getMainLooper()).idle()
        with(screen.binding) {
            optionField.setText(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
            inputField.setText("1234")
            secondInputField.requestFocus()
            secondInputField.setText("2500")
            inputField.requestFocus()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("$25.00", secondInputField.text.toString())
            root.allOf<Button>().first { it.text.toString() == screen.getString(R.string.add_visit_submit) }.performClick()
        }
        return nav
    }

    @Test
    fun aClaimedVisitIsCountedAndTheFormCloses() {
        val nav = claim()
        settle { nav.currentDestination?.id != R.id.missingPointsDialog }
        assertEquals(R.id.home, nav.currentDestination!!.id)
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }

    @Test
    fun aVisitClaimedTwiceIsRefusedWithTheServersMessage() {
        val first = claim()
        settle { first.currentDestination?.id != R.id.missingPointsDialog }
        val second = claim()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(R.id.missingPointsDialog, second.currentDestination!!.id)
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }
}
