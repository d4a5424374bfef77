package com.normerio.ui.compose.ui.profile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import com.normerio.ui.compose.ui.nativeauth.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import com.normerio.ui.compose.ui.nativeauth.withFragmentHost
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** The account tab (the phone's `icons` tab) as its fragment shows it, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class AccountFragmentTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = withFragmentHost(compose)

    private val server = AppHost.start()
    private lateinit var nav: NavHostController

    private fun show() {
        launchFragmentInContainer<AccountFragment>(null, R.style.Theme_App).onFragment { fragment ->
            nav = NavHostController(fragment.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.icons)
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
    }

    @Test
    fun signedOutItOffersSignInAndJoining() {
        show()
        compose.onNodeWithTag(":id/loginButton").assertIsDisplayed()
        compose.onNodeWithTag(":id/joinNowButton").assertIsDisplayed()
        compose.onNodeWithTag(":id/findRestaurantButton").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun signedInItGreetsTheUserFromTheServerAndLeadsToTheProfile() {
        signIn("dana@example.com")
        show()
        compose.onNodeWithText(server.store.account("dana@example.com")!!.firstName).assertIsDisplayed()
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        awaitUntil { nav.currentDestination?.id == R.id.profile }
        assertEquals(R.id.profile, nav.currentDestination?.id)
    }
}
