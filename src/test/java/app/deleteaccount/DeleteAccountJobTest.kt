/*
 * Drives account deletion end to end through the UI against the in-process server from AppHost,
 * then shows that the deleted credentials no longer sign in. The compose rule queries whichever
 * activity startOnTab launches, and tapInDialog polls Robolectric's newest dialog for a view with
 * the given text before clicking it. The test signs in, walks from the account tab to the deletion
 * screen, confirms two dialogs in order, checks the server store, and finally retries a login
 * through the LoginViewModel that Koin provides.
 */
package app.deleteaccount

import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.host.Browser
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.account.deletion.AccountDeletionFragment
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import com.normerio.ui.payment.viewsUnder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

/** Deleting the account from the account tab's profile page; the account can then no longer sign in. */
@RunWith(AndroidJUnit4::class)
class DeleteAccountJobTest {
    /**
     * An empty compose rule launches no activity itself; startOnTab does that, and the rule then
     * finds nodes in its compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The server starts while the test instance is built, so it is up before signIn looks for the
     * account.
     */
    private val server = AppHost.start()

    /** Taps the button of the dialog showing that reads [text]. */
    private fun tapInDialog(text: String) {
        // Waits until the newest dialog is showing and holds a TextView with exactly this text;
        // without the wait, the click below could find no dialog or a previous one.
        settle { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && viewsUnder(d.window!!.decorView).any { it is TextView && it.text.toString() == text } } == true }
        viewsUnder(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == text }.performClick()
    }

    @Test
    fun theDeletedAccountCanNoLongerSignIn() {
        signIn("dana@example.com")
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithTag(":id/deleteButton").performScrollTo().performClick()
        settle { main.shownScreen() is AccountDeletionFragment }
        // The deletion screen must hold exactly one Button; single() fails the test if there are
        // none or several.
        main.shownScreen()!!.requireView().allOf<Button>().single().performClick()
        // The confirmation dialog comes first and the success dialog second; each tap waits for
        // its own dialog, so the order cannot be swapped.
        tapInDialog(main.getString(R.string.delete))
        tapInDialog(main.getString(R.string.success))
        assertNull(server.store.account("dana@example.com"))

        // The app signs out through the sign-in service's sign-out page, which goes back to the app.
        val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
        assertTrue(Browser.opened(main).closed)
        // Sign-out finishes only after the browser page closes, so authorization is awaited rather
        // than asserted at once.
        awaitUntil { !userAuth.isUserAuthorizedFlow().value }
        val login = GlobalContext.get().get<LoginViewModel>()
        login.setEmail("dana@example.com")
        login.setPassword("Passw0rd!")
        login.submitLogin()
        // A non-empty error message shows the login attempt was answered; the assert after it
        // checks that it did not authorize.
        awaitUntil { login.errorMessageFlow.value.isNotEmpty() }
        assertFalse(userAuth.isUserAuthorizedFlow().value)
    }
}
