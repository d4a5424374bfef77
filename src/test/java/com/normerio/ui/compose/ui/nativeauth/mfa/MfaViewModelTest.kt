/*
 * Checks the MFA view model's code verification against the test server. A helper signs in the MFA
 * account through LoginViewModel, waits for its navigation event, asks for an SMS code and reads
 * the code the server sent. Verifying with no code gives the no-code error at once. A wrong code
 * comes back from the server as the invalid-pin error. In both cases the user stays unauthorized.
 */
package com.normerio.ui.compose.ui.nativeauth.mfa

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.mfa.state.MfaMethod
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.awaitTokenRenewal
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class MfaViewModelTest {
    private val server = AppHost.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
    private val mfa = GlobalContext.get().get<MfaViewModel>()

    /** Signs in with the MFA account, then asks for the code by text as the MFA screen does. */
    private fun sendCode(): String {
        val login = GlobalContext.get().get<LoginViewModel>()
        login.setEmail("max@example.com")
        login.setPassword("Passw0rd!")
        login.submitLogin()
        // The navigation event marks that the login request was answered, so MFA starts only after
        // the sign-in step is done.
        awaitUntil { login.navigationEvents.value != null }
        mfa.startMfa(MfaMethod.SMS)
        // The screen's loading ends once the app holds the server's answer.
        awaitUntil { server.mfaCode("max@example.com") != null && !mfa.loadingState.value }
        return server.mfaCode("max@example.com")!!
    }

    @Test
    fun aWrongOrMissingCodeIsRefused() {
        val code = sendCode()
        mfa.verifyMfaCode()
        assertEquals(app.getString(R.string.mfa_error_no_code), mfa.errorState.value)
        // Types a six-digit code sure to differ from the sent one: if the server sent 000000, the
        // test types 111111, and otherwise 000000.
        mfa.onCodeChanged(if (code == "000000") "111111" else "000000")
        mfa.verifyMfaCode()
        // A wrong code is refused only after a server round trip, so the error is awaited rather
        // than read at once.
        awaitUntil { mfa.errorState.value.isNotEmpty() }
        assertEquals(app.getString(R.string.mfa_error_invalid_pin), mfa.errorState.value)
        assertFalse(userAuth.isUserAuthorizedFlow().value)
    }
}
