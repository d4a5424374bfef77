package com.normerio.ui.account

import android.os.Looper
import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.CompactRestaurant
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Missing visits from the account tab: the form filled as a member does, the claim counted by the server, and a claim it refuses. */
@RunWith(AndroidJUnit4::class)
class AddVisitFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()
    private lateinit var main: MainActivity

    @Before
    fun signedInOnTheAccountTab() {
        signIn("dana@example.com")
        main = startOnTab(R.id.icons)
    }

    private val restaurant = CompactRestaurant(101, "100 Main St", null, null, null, "TN", "Nashville", "37201", null, true, true,
        "Downtown", null, true, true, true, "normerio_0101", null, null, -6, isPrivateRestaurant = false, hasOnlineOrderingSupport = true)

    /** Opens the form from the account tab, fills it (restaurant as the restaurant picker hands it back, date, card's last four, amount) and submits it. */
    private fun claim() {
        compose.onNodeWithTag(":id/missingPointsButton").performScrollTo().performClick()
        compose.waitForIdle()
        settle { main.shownScreen() is AddVisitFragment }
        val screen = main.shownScreen() as AddVisitFragment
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
    }

    private fun backOnTheAccountTab() = main.findViewById<BottomNavigationView>(R.id.bottom_nav).run { selectedItemId = R.id.icons }

    @Test
    fun aClaimedVisitIsCountedAndTheFormCloses() {
        claim()
        settle { main.shownScreen() !is AddVisitFragment }
        assertEquals(R.id.home, main.shownScreen()!!.findNavController().currentDestination!!.id)
        // Counted: the server's answer shows (its points reach the rewards screen later, as the app says).
        settle { "Visit added" in shownTexts(main.window.decorView) }
        assertTrue(shownTexts(main.window.decorView).toString(), "Visit added" in shownTexts(main.window.decorView))
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }

    @Test
    fun aVisitClaimedTwiceIsRefusedWithTheServersMessage() {
        claim()
        settle { main.shownScreen() !is AddVisitFragment }
        backOnTheAccountTab()
        claim()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(main.shownScreen() is AddVisitFragment)
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }
}
