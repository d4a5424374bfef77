package com.normerio.ui.compose.ui.profile

import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.host.Browser
import com.normerio.services.Auth0Service
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.startOnTab
import com.normerio.ui.payment.viewsUnder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.After
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The account tab as a user reaches it, signing in, joining and signing out on the sign-in service's web pages (as the
 * remote config that the app's start fetches has it), which open in the device's browser against the replacement server.
 */
@RunWith(AndroidJUnit4::class)
class AccountTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()

    @Before
    fun webSignIn() = FirebaseRemoteConfig.setTemplateForTests(mapOf("enable_webview_login" to "true", "enable_webview_signup" to "true"))

    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    private val userAuth get() = GlobalContext.get().get<NormerioUserAuthService>()

    private fun awaitText(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Back in the app, the tab greets the user; once signed in, the app renews its token (MainViewModel's user-properties
     * update): this waits until it holds the renewed one, so that nothing goes on with the token being replaced.
     */
    private fun awaitSignedIn(email: String) {
        awaitText(server.store.account(email)!!.firstName)
        val sessions = { synchronized(server.store) { server.store.sessions.filter { it.account.email == email } } }
        settle { sessions().size == 2 && runBlocking { GlobalContext.get().get<Auth0Service>().requestCredentials() }?.accessToken == sessions()[1].accessToken }
        assertTrue(userAuth.isUserAuthorizedFlow().value)
    }

    /** Taps the button of the dialog showing that reads [text]. */
    private fun tapInDialog(text: String) {
        settle { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && viewsUnder(d.window!!.decorView).any { it is TextView && it.text.toString() == text } } == true }
        viewsUnder(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == text }.performClick()
    }

    @Test
    fun signsInOnTheWebPageSeesTheProfileAndSignsOut() {
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/loginButton").performScrollTo().performClick()
        Browser.opened(main).submit("email" to "dana@example.com", "password" to "Passw0rd!")
        awaitSignedIn("dana@example.com")
        val dana = server.store.account("dana@example.com")!!
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithText("${dana.firstName} ${dana.lastName}").assertIsDisplayed()
        compose.onNodeWithText(dana.email).assertIsDisplayed()

        // Signing out from the profile, confirmed: the service's sign-out page goes back to the app, signed out.
        compose.onNodeWithTag("id/logout").performScrollTo().performClick()
        tapInDialog(main.getString(R.string.yes))
        val page = Browser.opened(main)
        assertTrue(page.closed)
        settle { !userAuth.isUserAuthorizedFlow().value }
        assertFalse(userAuth.isUserAuthorizedFlow().value)
        assertEquals(null, runBlocking { GlobalContext.get().get<Auth0Service>().requestCredentials() })
    }

    @Test
    fun joinsOnTheWebPage() {
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/joinNowButton").performScrollTo().performClick()
        Browser.opened(main).submit("given_name" to "Ana", "family_name" to "Lee", "phone_number" to "3125550100",
            "email" to "ana@example.com", "password" to "Passw0rd!")
        awaitSignedIn("ana@example.com")
        // Joining signs the new member up for e-mail too.
        settle { synchronized(server.store) { server.store.emailSignups.isNotEmpty() } }
        assertEquals("ana@example.com", server.store.emailSignups.values.single()["emailaddresstext"])

        // The new member's profile shows the phone given on the page, and where to edit it.
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithText("312 555-0100").assertIsDisplayed()
        compose.onNodeWithTag(":id/editProfile").assertTextContains("Edit your profile on our sign-in page.", substring = true)
    }

    @Test
    fun theWebPageRefusesAWrongPasswordAndATakenAddressAndClosingItLeavesTheAppSignedOut() {
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/loginButton").performScrollTo().performClick()
        val page = Browser.opened(main)
        page.submit("email" to "dana@example.com", "password" to "wrong")
        assertTrue(page.html.contains("Wrong email or password."))
        page.submit("given_name" to "Dana", "family_name" to "Again", "email" to "dana@example.com", "password" to "Passw0rd!")
        assertTrue(page.html.contains("The user already exists."))
        page.submit("given_name" to "Ana", "family_name" to "Lee", "email" to "ana@example.com", "password" to "Passw0rd!")
        assertTrue(page.html.contains("Enter a 10-digit phone number."))
        assertFalse(page.closed)

        page.close()
        compose.onNodeWithTag(":id/loginButton").performScrollTo().assertIsDisplayed()
        assertFalse(userAuth.isUserAuthorizedFlow().value)
        assertTrue(synchronized(server.store) { server.store.sessions.isEmpty() })
    }
}
