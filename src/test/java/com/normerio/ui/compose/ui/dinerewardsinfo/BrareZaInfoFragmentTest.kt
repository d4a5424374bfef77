package com.normerio.ui.compose.ui.dinerewardsinfo

import android.content.ComponentName
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rewards programme's info screen: what it offers, and its terms link opening the in-app web page. */
@RunWith(AndroidJUnit4::class)
class BrareZaInfoFragmentTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            AppHost.start()
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun theTermsLinkOpensTheWebPage() {
        lateinit var nav: NavHostController
        launchFragmentInContainer<BrareZaInfoFragment>(themeResId = R.style.Theme_App).onFragment { fragment ->
            nav = NavHostController(fragment.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.brareZa)
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
        val app = ApplicationProvider.getApplicationContext<Context>()
        compose.onNodeWithText(app.getString(R.string.sign_in_on_the_next_screen_title)).assertIsDisplayed()
        compose.onNodeWithTag("id/brareZaURL").performScrollTo().performClick()
        awaitUntil { nav.currentDestination?.id == R.id.generalWebViewFragment }
        assertEquals(R.id.generalWebViewFragment, nav.currentDestination?.id)
        assertEquals("https://example.com/rewards/terms", nav.currentBackStackEntry?.arguments?.getString("webURL"))
    }
}
