package com.normerio.ui.compose.ui.nativeauth.login

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.normerio.ui.compose.ui.nativeauth.forgotpassword.ForgotPasswordFragment
import com.normerio.ui.compose.ui.nativeauth.mfa.MfaFragment
import com.normerio.ui.compose.ui.nativeauth.signup.FirstSignUpFragment
import com.normerio.ui.compose.ui.nativeauth.signup.SecondSignUpFragment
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
import com.normerio.ui.compose.ui.nativeauth.awaitTokenRenewal
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.normerio.ui.compose.ui.nativeauth.withFragmentHost
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/** The sign-in screen as its fragment shows it: fields filled and submitted against the replacement server. */
@RunWith(AndroidJUnit4::class)
class LoginFragmentTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = withFragmentHost(compose)

    private val server = AppHost.start()
    private lateinit var nav: NavHostController

    /** Shows the screen's fragment on the app's graph, whose fragment screens are only recorded. */
    private inline fun <reified F : Fragment> show(destination: Int, args: Bundle? = null) {
        launchFragmentInContainer<F>(args, R.style.Theme_App).onFragment { fragment ->
            nav = NavHostController(fragment.requireContext())
            nav.navigatorProvider.addNavigator(RecordingNavigator())
            nav.setGraph(R.navigation.nav_graph)
            nav.navigate(destination)
            Navigation.setViewNavController(fragment.requireView(), nav)
        }
    }

    private fun submit(email: String, password: String) {
        show<LoginFragment>(R.id.signIn)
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
        awaitTokenRenewal()
    }

    @Test
    fun anAccountWithMfaSignsInWithTheCodeSent() {
        submit("max@example.com", "Passw0rd!")
        awaitUntil { nav.currentDestination?.id == R.id.mfaDialog }
        show<MfaFragment>(R.id.mfaDialog)
        awaitUntil { server.mfaCode("max@example.com") != null }
        compose.onNodeWithTag(":id/codeEntryField").performTextInput(server.mfaCode("max@example.com")!!)
        compose.onNodeWithTag(":id/verifyCodeButton").performClick()
        val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
        awaitUntil { userAuth.isUserAuthorizedFlow().value }
        assertTrue(userAuth.isUserAuthorizedFlow().value)
        awaitTokenRenewal()
    }

    @Test
    fun aForgottenPasswordIsResetFromTheSignInScreen() {
        submit("dana@example.com", "")
        compose.onNodeWithTag(":id/forgotPasswordButton_login").performClick()
        awaitUntil { nav.currentDestination?.id == R.id.forgotPassword }
        show<ForgotPasswordFragment>(R.id.forgotPassword, nav.currentBackStackEntry?.arguments)
        compose.onNodeWithTag(":id/sendResetLinkButton").performClick()
        awaitUntil { server.store.resetRequests.isNotEmpty() }
        assertEquals(listOf("dana@example.com"), server.store.resetRequests)
    }

    @Test
    fun joinsInTwoStepsFromTheSignInScreen() {
        show<LoginFragment>(R.id.signIn)
        compose.onNodeWithTag(":id/joinNowButton").performScrollTo().performClick()
        awaitUntil { nav.currentDestination?.id == R.id.signUpDialog }
        show<FirstSignUpFragment>(R.id.signUpDialog)
        type(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Lee", ":id/inputDate_signUp" to "01021990")
        compose.onNodeWithTag(":id/continueButton").performScrollTo().performClick()
        awaitUntil { nav.currentDestination?.id == R.id.signUpLastStepDialog }
        show<SecondSignUpFragment>(R.id.signUpLastStepDialog, nav.currentBackStackEntry?.arguments)
        type(":id/inputPhoneNumber_signUp" to "3125550100", ":id/inputEmail_signUp" to "ana@example.com",
            ":id/inputPassword_signUp" to "Passw0rd!", ":id/inputPasswordConfirmation_signUp" to "Passw0rd!")
        compose.onNodeWithTag(":id/signUpButton").performScrollTo().performClick()
        // The button first scrolls the form back to the top (an animation), then submits.
        compose.waitForIdle()
        awaitUntil { server.store.account("ana@example.com") != null }
        val account = server.store.account("ana@example.com")!!
        assertEquals(listOf("Ana", "Lee", "3125550100"), listOf(account.firstName, account.lastName, account.phone))
    }

    private fun type(vararg fields: Pair<String, String>) = fields.forEach { (tag, text) ->
        compose.onNodeWithTag(tag).performScrollTo().performTextInput(text)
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
