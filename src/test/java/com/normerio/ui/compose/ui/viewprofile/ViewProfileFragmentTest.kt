package com.normerio.ui.compose.ui.viewprofile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** The profile page (the account tab's `profile` destination) against the replacement server. */
@RunWith(AndroidJUnit4::class)
class ViewProfileFragmentTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = withFragmentHost(compose)

    private val server = AppHost.start()

    @Test
    fun showsTheServersProfileAndLeadsToTheAccountDeletion() {
        signIn("dana@example.com")
        lateinit var nav: NavHostController
        launchFragmentInContainer<ViewProfileFragment>(null, R.style.Theme_App).onFragment { fragment ->
            nav = NavHostController(fragment.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.profile)
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
        val dana = server.store.account("dana@example.com")!!
        compose.onNodeWithText("${dana.firstName} ${dana.lastName}").assertIsDisplayed()
        compose.onNodeWithText(dana.email).assertIsDisplayed()
        compose.onNodeWithTag(":id/deleteButton").performClick()
        awaitUntil { nav.currentDestination?.id == R.id.accountDeletion }
        assertEquals(R.id.accountDeletion, nav.currentDestination?.id)
    }
}
