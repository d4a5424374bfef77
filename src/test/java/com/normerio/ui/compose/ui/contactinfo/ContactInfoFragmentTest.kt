/*
 * Drives the booking contact form against the AppHost server. A table is first held through
 * OpenTableManager, so the form opens mid-flow. The fragment's view is then given a
 * NavHostController on the app's graph, whose recording navigators only track destinations. Fields
 * are typed by test tag and the form is submitted. Outcomes are read from the controller's current
 * destination and the server store's emailSignups.
 */
package com.normerio.ui.compose.ui.contactinfo

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.host.AppHost
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.RestaurantRepo
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.RecordingDialogNavigator
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import com.normerio.ui.compose.ui.nativeauth.withFragmentHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode

/** The guest's contact form (`customerInfoDialog`) of a table booking, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class ContactInfoFragmentTest {
    /**
     * This rule is registered only through the RuleChain below, not as a rule of its own.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = withFragmentHost(compose)

    /**
     * JUnit makes a new instance per test, so each test starts its own server.
     */
    private val server = AppHost.start()
    /**
     * Assigned in fill; reading it before fill throws UninitializedPropertyAccessException.
     */
    private lateinit var nav: NavHostController

    /** The table-booking flow's state when it reaches this form: a guest's table for two held at Riverside (OpenTable). */
    private fun holdATable() {
        // The flow's steps run in order: start, fetch slots, pick a time, lock. Each cast to
        // ApiResult.Success throws at once if a call fails.
        val manager = GlobalContext.get().get<OpenTableManager>()
        val restaurant = (runBlocking { GlobalContext.get().get<RestaurantRepo>().getRestaurant(102L) } as ApiResult.Success).data.toCompactRestaurant()
        runBlocking { manager.startReservationFlow(restaurant, "App") }
        // Two days ahead, for a party of "2", asking around "7:00 PM".
        val slots = (runBlocking { manager.updateDataVisitInfo(LocalDateTime.now().plusDays(2), "2", "7:00 PM") } as ApiResult.Success).data
        val first = slots.times.first()
        // The slot's time is parsed as an ISO LocalTime and reformatted to the manager's format,
        // e.g. "19:00" becomes "7:00 PM".
        val time = LocalTime.parse(first.availableTimes.first()).format(DateTimeFormatter.ofPattern("h:mm a", Locale.US))
        manager.updateReservation(manager.stagingReservation.value.copy(timeSelected = time, area = first.area))
        // The held lock must succeed before the form can book.
        assertTrue(runBlocking { manager.getLockAvailability() } is ApiResult.Success)
        GlobalContext.get().get<ReservationManager>().setEntryPointFlow(EntryPointFlow.OPEN_TABLE)
    }

    private fun fill(first: String, last: String, phone: String, email: String, openedFrom: Int? = null) {
        launchFragmentInContainer<ContactInfoFragment>(null, R.style.Theme_App).onFragment { fragment ->
            nav = NavHostController(fragment.requireContext())
            // Registered under the names "fragment" and "dialog" before setGraph. The graph's
            // destinations then resolve to recording navigators, and nothing is actually shown.
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.navigatorProvider.addNavigator(RecordingDialogNavigator())
            nav.setGraph(R.navigation.nav_graph)
            // Navigating here first leaves that screen under the form on the back stack, which is
            // where a successful booking returns.
            openedFrom?.let { nav.navigate(it) }
            nav.navigate(R.id.customerInfoDialog)
            // This makes findNavController on the fragment's view return this controller.
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
        listOf(":id/inputFirstName_signUp" to first, ":id/inputLastName_signUp" to last,
            ":id/inputPhoneNumber_signUp" to phone).forEach { (tag, text) ->
            compose.onNodeWithTag(tag).performScrollTo().performTextInput(text)
        }
        // The form's e-mail field comes before the button that shares its tag.
        compose.onAllNodesWithTag(":id/inputEmail_signUp")[0].performScrollTo().performTextInput(email)
    }

    private fun fillAndBook(first: String, last: String, phone: String, email: String) {
        holdATable()
        fill(first, last, phone, email, R.id.searchResults)
        compose.onNodeWithText("Make a reservation").performClick()
    }

    /** Taps [link] in the terms checkbox's text, where it is drawn: the web view opens [page]. */
    private fun openTermsLink(link: String, page: String) {
        // The substring match is needed because the checkbox text is longer than the searched
        // phrase.
        val node = compose.onNodeWithText("I agree to the Terms of Use and Privacy Policy", substring = true).performScrollTo()
        val text = node.fetchSemanticsNode().config[SemanticsProperties.Text].single().text
        val layout = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's laid-out text.
        node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // The box of the character after the link's first one lies inside the link, e.g. the "e"
        // of "Terms of Use".
        node.performTouchInput { click(layout.single().getBoundingBox(text.indexOf(link) + 1).center) }
        // Both the destination and its webURL argument must match.
        val opened = { nav.currentDestination?.id == R.id.generalWebViewFragment && nav.currentBackStackEntry?.arguments?.getString("webURL") == page }
        awaitUntil(opened)
        // Checked again after the wait, so the test fails here if the page is not open.
        assertTrue(opened())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGuestsDetailsAreSignedUpAndTheBookingGoesOn() {
        holdATable()
        fill("Ana", "Lee", "3125550100", "ana@example.com", R.id.searchResults)
        // The terms checkbox's links open the terms and privacy pages that the account's links open.
        val app = ApplicationProvider.getApplicationContext<Context>()
        openTermsLink("Terms of Use", app.getString(R.string.terms_and_conditions_url))
        openTermsLink("Privacy Policy", app.getString(R.string.privacy_policy_url))
        compose.onNodeWithText("Make a reservation").performClick()
        // Back to the table search, which books with the details handed back.
        awaitUntil { nav.currentDestination?.id == R.id.searchResults && server.store.emailSignups.isNotEmpty() }
        assertEquals(R.id.searchResults, nav.currentDestination?.id)
        // single() fails if the booking sent more than one signup.
        val signup = server.store.emailSignups.values.single()
        assertEquals("ana@example.com", signup["emailaddresstext"])
        assertEquals("3125550100", signup["homephonenumbertext"])
        assertEquals("Ana", signup["firstname"])
    }

    @Test
    fun anInvalidFormStaysWithNothingSent() {
        // A number whose area code begins with 1 can't be handed on, and a name must have letters.
        fillAndBook("Ana", "", "1125550100", "ana@example")
        // The test waits for idle, then checks that the form is still the current destination and
        // the server got nothing.
        compose.waitForIdle()
        assertEquals(R.id.customerInfoDialog, nav.currentDestination?.id)
        assertTrue(server.store.emailSignups.isEmpty())
    }
}
