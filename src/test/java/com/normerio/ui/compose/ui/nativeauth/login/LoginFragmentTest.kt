package com.normerio.ui.compose.ui.nativeauth.login

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.toSize
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.CheckoutBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.GlobalActions
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.host.AppHost
import com.normerio.manager.TokenManager
import com.normerio.productScreenReady
import com.normerio.server.obj
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.basket.BasketManager
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.compose.ui.nativeauth.awaitTokenRenewal
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.mfa.MfaViewModel
import com.normerio.ui.payment.PaymentFragment
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A navigator that only records where the graph goes: for screens shown on their own, on the app's graph. */
@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/** The same for the graph's dialogs (the recent orders sheet). */
@Navigator.Name("dialog")
class RecordingDialogNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/** Native sign-in and what leads from its screen (MFA, a forgotten password, joining), from the account tab against the replacement server. */
@RunWith(AndroidJUnit4::class)
class LoginFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()
    private lateinit var main: MainActivity

    /** The remote config that has the app show its own sign-in and join screens, not the web's (the app's start fetches it). */
    @Before
    fun nativeSignIn() {
        FirebaseRemoteConfig.setTemplateForTests(mapOf("enable_webview_login" to "false", "enable_webview_signup" to "false"))
    }

    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    private fun awaitScreen(destination: Int) {
        awaitUntil { runCatching { main.shownScreen()!!.findNavController().currentDestination?.id == destination }.getOrDefault(false) }
        compose.waitForIdle()
        assertEquals(destination, main.shownScreen()!!.findNavController().currentDestination?.id)
    }

    /** The app started, the account tab and its sign-in button: the sign-in screen. */
    private fun openSignIn() {
        main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/loginButton").performScrollTo().performClick()
        awaitScreen(R.id.signIn)
    }

    private fun submit(email: String, password: String) {
        openSignIn()
        type(":id/inputEmail_login" to email, ":id/inputPassword_login" to password)
        compose.onNodeWithTag(":id/signInButton").performScrollTo().performClick()
    }

    private fun awaitSignedIn() {
        val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
        awaitUntil { userAuth.isUserAuthorizedFlow().value }
        assertTrue(userAuth.isUserAuthorizedFlow().value)
        awaitTokenRenewal()
    }

    @Test
    fun signsInFromTheAccountTab() {
        submit("dana@example.com", "Passw0rd!")
        awaitSignedIn()
        // Signed in, the app renews its token with the refresh token it was given: it holds the renewal's, not the sign-in's.
        val held = runBlocking { GlobalContext.get().get<TokenManager>().getLoginModel() }?.accessToken
        val sessions = synchronized(server.store) { server.store.sessions.filter { it.account.email == "dana@example.com" } }
        assertTrue(held != sessions.first().accessToken && held == sessions.last().accessToken)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAccountWithMfaSignsInWithTheCodeSent() {
        submit("max@example.com", "Passw0rd!")
        awaitScreen(R.id.mfaDialog)
        // The screen asks for the code as it opens; its loading ends once the app holds the server's answer.
        val mfa by main.viewModel<MfaViewModel>()
        awaitUntil { server.mfaCode("max@example.com") != null && !mfa.loadingState.value }
        compose.waitForIdle()
        // On the phone, the screen's title and its button show whole, with nothing scrolled.
        assertTrue(showsWhole(compose.onNodeWithText(main.getString(R.string.verify_code_title))))
        assertTrue(showsWhole(compose.onNodeWithTag(":id/verifyCodeButton")))
        type(":id/codeEntryField" to server.mfaCode("max@example.com")!!)
        compose.onNodeWithTag(":id/verifyCodeButton").performScrollTo().performClick()
        awaitSignedIn()
        // Signed in, the MFA screen leaves after its short pause for the account; Back leaves that for the account tab's
        // first screen, not the used MFA and sign-in screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitScreen(R.id.accountDetails)
        main.onBackPressedDispatcher.onBackPressed()
        awaitScreen(R.id.welcome)
    }

    /** Signed in from the bag's checkout, the sign-in screen says so; past its message, Back goes on to pay. */
    @Test
    fun theCheckoutSignInSaysSoAndBackGoesOnToPay() {
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        main = startMainActivity()
        fun text(t: String) = visibleViews(main.shownScreen()!!.requireView()).filterIsInstance<TextView>().firstOrNull { it.text.toString() == t }
        main.shownScreen()!!.findNavController().navigate(GlobalActions.factory.productDetailsAction(1005L, ProductDetailsEntryPoint.BAG, null))
        // the product screen and the bag on the looper's clock, as a user waits for them
        val step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        awaitUntil { step(); text("Add to Bag - \$7.25")?.isEnabled == true && productScreenReady(main.shownScreen()) }
        text("Add to Bag - \$7.25")!!.performClick()
        awaitUntil { step(); main.shownScreen() is BagFragment && text("Brownie") != null }
        DataBindingUtil.getBinding<CheckoutBinding>(main.shownScreen()!!.requireView())!!.checkoutButton.performClick()
        awaitScreen(R.id.signIn)
        type(":id/inputEmail_login" to "dana@example.com", ":id/inputPassword_login" to "Passw0rd!")
        compose.onNodeWithTag(":id/signInButton").performScrollTo().performClick()
        val message = main.getString(R.string.titleSignInForSurprise)
        val said = { ShadowDialog.getLatestDialog()?.let { it.isShowing && message in shownTexts(it.window!!.decorView) } == true }
        awaitUntil(said)
        assertTrue(said())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        awaitUntil { main.shownScreen() is PaymentFragment }
        assertTrue(main.shownScreen() is PaymentFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aForgottenPasswordIsResetFromTheSignInScreen() {
        submit("dana@example.com", "")
        compose.onNodeWithTag(":id/forgotPasswordButton_login").performClick()
        awaitScreen(R.id.forgotPassword)
        // An address that isn't one: the card that says so shows above the field, which stays whole in view, and its button shows.
        compose.onNodeWithTag(":id/inputEmail_forgot").performTextClearance()
        compose.onNodeWithTag(":id/inputEmail_forgot").performTextInput("dana")
        compose.onNodeWithTag(":id/sendResetLinkButton").performClick()
        assertTrue(showsWhole(compose.onNodeWithTag(":id/invalidFieldsMessage")))
        assertTrue(showsWhole(compose.onNodeWithTag(":id/inputEmail_forgot")))
        compose.onNodeWithTag(":id/sendResetLinkButton").assertIsDisplayed()
        compose.onNodeWithTag(":id/inputEmail_forgot").performTextClearance()
        compose.onNodeWithTag(":id/inputEmail_forgot").performTextInput("dana@example.com")
        compose.onNodeWithTag(":id/sendResetLinkButton").performClick()
        awaitUntil { server.store.resetRequests.isNotEmpty() }
        assertEquals(listOf("dana@example.com"), server.store.resetRequests)
    }

    @Test
    fun joinsInTwoStepsFromTheSignInScreen() {
        openSignIn()
        compose.onNodeWithTag(":id/joinNowButton").performScrollTo().performClick()
        awaitScreen(R.id.signUpDialog)
        type(":id/inputFirstName_signUp" to "Ana", ":id/inputLastName_signUp" to "Lee", ":id/inputDate_signUp" to "01021990")
        compose.onNodeWithTag(":id/continueButton").performScrollTo().performClick()
        awaitScreen(R.id.signUpLastStepDialog)
        type(":id/inputPhoneNumber_signUp" to "3125550100", ":id/inputEmail_signUp" to "ana@example.com",
            ":id/inputPassword_signUp" to "Passw0rd!", ":id/inputPasswordConfirmation_signUp" to "Passw0rd!")
        compose.onNodeWithTag(":id/signUpButton").performScrollTo().performClick()
        // The button first scrolls the form back to the top (an animation), then submits.
        compose.waitForIdle()
        awaitUntil { server.store.account("ana@example.com") != null }
        val account = server.store.account("ana@example.com")!!
        assertEquals(listOf("Ana", "Lee", "3125550100"), listOf(account.firstName, account.lastName, account.phone))

        // Joined, the app asks the new member to sign in; signed in, it goes back to the account tab where the user began.
        awaitScreen(R.id.signIn)
        type(":id/inputEmail_login" to "ana@example.com", ":id/inputPassword_login" to "Passw0rd!")
        compose.onNodeWithTag(":id/signInButton").performScrollTo().performClick()
        awaitSignedIn()
        awaitScreen(R.id.welcome)
    }

    /** Whether the node shows whole in the window (its screen drawn as on a device), not cut off at the window's end. */
    private fun showsWhole(node: SemanticsNodeInteraction) = node.fetchSemanticsNode().let { it.boundsInRoot.size == it.size.toSize() }

    private fun type(vararg fields: Pair<String, String>) = fields.forEach { (tag, text) ->
        compose.onNodeWithTag(tag).performScrollTo().performTextInput(text)
    }

    /** The refused sign-in's message, and its call in the log service's entries with the e-mail and password masked; the device log shows no log service token. */
    @Test
    fun aWrongPasswordShowsItsMessageAndItsCallIsLoggedMasked() {
        val printed = CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { printed += message }
        })
        submit("dana@example.com", "wrong")
        val app = ApplicationProvider.getApplicationContext<Context>()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(app.getString(R.string.invalidCredentials)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.invalidCredentials)).assertIsDisplayed()
        assertFalse(GlobalContext.get().get<NormerioUserAuthService>().isUserAuthorizedFlow().value)

        val loginLog = { synchronized(server.store) { server.store.logs.lastOrNull { it["url"] == server.authBaseUrl + "api/login" } } }
        awaitUntil { loginLog() != null }
        val entry = loginLog()!!
        assertEquals(listOf("POST", "nativeAuth", "warn", 403.0), listOf(entry["method"], entry["api"], entry["level"], entry.obj("response")["status"]))
        assertEquals(mapOf("email" to "dan•••@ex•••.com", "password" to "•••"), entry.obj("request").obj("body"))
        Timber.uprootAll()
        assertTrue(printed.any { it.startsWith("Authorization: ") } && printed.none { server.store.logToken in it })
    }
}
