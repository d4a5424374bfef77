package com.normerio.ui.compose.ui.nativeauth.login

import android.content.ComponentName
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/** The sign-in screen as its fragment shows it: fields filled and submitted against the replacement server. */
@RunWith(AndroidJUnit4::class)
class LoginFragmentTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            AppHost.start()
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
        }
    }).around(compose)

    private fun submit(email: String, password: String) {
        launchFragmentInContainer<LoginFragment>(themeResId = R.style.Theme_App).onFragment { fragment ->
            // The app's graph on a controller whose fragment screens are only recorded, at the sign-in screen.
            val nav = NavHostController(fragment.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(R.id.signIn)
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
        compose.onNodeWithTag(":id/inputEmail_login").performTextInput(email)
        compose.onNodeWithTag(":id/inputPassword_login").performTextInput(password)
        compose.onNodeWithTag(":id/signInButton").performClick()
    }

    @Test
    fun signsInFromTheScreen() {
        submit("dana@example.com", "Passw0rd!")
        val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
        awaitUntil { userAuth.isUserAuthorizedFlow().value }
        assertTrue(userAuth.isUserAuthorizedFlow().value)
    }

    @Test
    fun aWrongPasswordShowsItsMessageOnTheScreen() {
        submit("dana@example.com", "wrong")
        val app = ApplicationProvider.getApplicationContext<Context>()
        awaitUntil { GlobalContext.get().get<LoginViewModel>().errorMessageFlow.value.isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.invalidCredentials)).assertIsDisplayed()
        assertFalse(GlobalContext.get().get<NormerioUserAuthService>().isUserAuthorizedFlow().value)
    }
}
