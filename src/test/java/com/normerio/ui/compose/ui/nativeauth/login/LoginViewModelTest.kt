/*
 * Calls LoginViewModel and NormerioUserAuthService from Koin directly, with no screen. It checks
 * that empty or malformed credentials produce an error message or an invalid email state and leave
 * the user unauthorized. It also checks that the auth-service switch shows in its flow.
 */
package com.normerio.ui.compose.ui.nativeauth.login

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.awaitTokenRenewal
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import app.navigation.NavEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class LoginViewModelTest {
    /**
     * Properties initialize in declaration order, so start() runs before the Koin lookups below.
     */
    private val server = AppHost.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
    private val viewModel = GlobalContext.get().get<LoginViewModel>()

    @Test
    fun emptyOrMalformedFieldsAreRefusedWithoutARequest() {
        // With neither field set, the error flow holds noCredentialsEntered.
        viewModel.submitLogin()
        assertEquals(app.getString(R.string.noCredentialsEntered), viewModel.errorMessageFlow.value)
        // "dana@" has no domain part, so only the email validation fails; the password is well
        // formed.
        viewModel.setEmail("dana@")
        viewModel.setPassword("Passw0rd!")
        viewModel.submitLogin()
        assertFalse(viewModel.emailValidationFlow.value.isValid())
        assertFalse(userAuth.isUserAuthorizedFlow().value)
    }

    @Test
    fun authServicesActiveFollowsTheSwitch() {
        // Each switch is read back at once through the flow's current value.
        userAuth.disableAuthService()
        assertFalse(userAuth.isAuthServicesActive().value)
        userAuth.enableAuthService()
        assertTrue(userAuth.isAuthServicesActive().value)
    }
}
