/*
 * Drives the add-visit form through the real UI. Each test signs in and starts MainActivity on the
 * account tab. claim then opens the form from a Compose button, picks a restaurant in the locator,
 * fills the date, the card digits or receipt number and the amount, and submits. Results are
 * checked both on screen and in the server's store of claimed checks for the account. Within
 * claim, the locator must return to the same fragment instance before its binding is filled.
 */
package com.normerio.ui.account

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.fragment.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.ui.locations.LocationsFragment
import com.normerio.ui.locations.await
import com.normerio.ui.locations.row
import com.normerio.ui.locations.searchFor
import com.normerio.touch
import com.normerio.visibleViews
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

    /**
     * The server starts while the test instance is built, before the Before method signs in.
     */
    private val server = AppHost.start()
    private lateinit var main: MainActivity

    @Before
    fun signedInOnTheAccountTab() {
        signIn("dana@example.com")
        main = startOnTab(R.id.icons)
    }

    /** Opens the form from the account tab, fills it (the restaurant chosen in the locator, date, card's last four or [receipt] number, amount) and submits it. */
    private fun claim(again: Boolean = false, receipt: String? = null) {
        compose.onNodeWithTag(":id/missingPointsButton").performScrollTo().performClick()
        compose.waitForIdle()
        settle { main.shownScreen() is AddVisitFragment }
        val screen = main.shownScreen() as AddVisitFragment
        // "Choose a restaurant": the locator, where the town's Downtown is selected, then the form again with it.
        screen.binding.contentLayout.performClick()
        settle { main.shownScreen() is LocationsFragment }
        // A second claim in the same test finds the locator holding its earlier results, so it
        // switches from the map to the list instead of searching again.
        if (again) {
            // The locator keeps its last search's restaurants, whose map the list's icon turns to the list.
            main.await("the last search") { shown -> shown.any { it.startsWith("Normerio Riverside") } }
            touch(main, main.findViewById(com.google.android.material.R.id.text_input_end_icon))
        } else main.searchFor("Nash", "Nashville, TN")
        visibleViews(main.row("Normerio Downtown")).first { it is Button }.performClick()
        // Waits for the same fragment instance to be shown with its view rebuilt, since the fields
        // below are filled through its binding.
        settle { main.shownScreen() === screen && screen.view != null }
        with(screen.binding) {
            // The visit date is set two days back, in the month/day/year form the field takes.
            optionField.setText(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
            if (receipt == null) inputField.setText("1234") else {
                root.allOf<Button>().first { it.text.toString() == screen.getString(R.string.add_visit_by_receipt) }.performClick()
                searchField.setText(receipt)
            }
            // Typing 2500 and then moving focus away lets the field format the amount; idling the
            // looper applies that before the check, giving $25.00.
            secondInputField.requestFocus()
            secondInputField.setText("2500")
            (if (receipt == null) inputField else searchField).requestFocus()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("$25.00", secondInputField.text.toString())
            submit(screen)
        }
    }

    private fun submit(screen: AddVisitFragment) =
        screen.binding.root.allOf<Button>().first { it.text.toString() == screen.getString(R.string.add_visit_submit) }.performClick()

    private fun backOnTheAccountTab() = main.findViewById<BottomNavigationView>(R.id.bottom_nav).run { selectedItemId = R.id.icons }

    @Test
    fun aClaimedVisitIsCountedAndTheFormCloses() {
        claim()
        settle { main.shownScreen() !is AddVisitFragment }
        assertEquals(R.id.home, main.shownScreen()!!.findNavController().currentDestination!!.id)
        // Counted: the server's answer shows (its points reach the rewards screen later, as the app says).
        settle { "Visit added" in shownTexts(main.window.decorView) }
        assertTrue(shownTexts(main.window.decorView).toString(), "Visit added" in shownTexts(main.window.decorView))
        // the locator's restaurant among it
        assertTrue(server.store.account("dana@example.com")!!.claimedChecks.single().startsWith("0101/"))
    }

    @Test
    fun aVisitClaimedByItsReceiptNumberIsCounted() {
        // "I have a receipt number": an empty number is refused at its field, and nothing reaches the server.
        claim(receipt = "")
        val screen = main.shownScreen() as AddVisitFragment
        // After an empty receipt number the form stays open with focus on the receipt field, and
        // the store holds no claim.
        assertTrue(screen.binding.searchField.hasFocus())
        assertTrue(server.store.account("dana@example.com")!!.claimedChecks.isEmpty())
        screen.binding.searchField.setText("4321")
        submit(screen)
        settle { main.shownScreen() !is AddVisitFragment }
        // With a receipt, the receipt number follows the restaurant code in the stored check.
        assertTrue(server.store.account("dana@example.com")!!.claimedChecks.single().startsWith("0101/4321/"))
    }

    @Test
    fun aVisitClaimedTwiceIsRefusedWithTheServersMessage() {
        claim()
        settle { main.shownScreen() !is AddVisitFragment }
        backOnTheAccountTab()
        claim(again = true)
        // The second identical claim is refused and shown in a dialog; the form stays open, and
        // the store still holds a single claim.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(main.shownScreen() is AddVisitFragment)
        assertEquals(1, server.store.account("dana@example.com")!!.claimedChecks.size)
    }
}
