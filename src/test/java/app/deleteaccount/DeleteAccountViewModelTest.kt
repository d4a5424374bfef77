package app.deleteaccount

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainViewModel
import com.normerio.domain.model.Auth0Event
import com.normerio.host.AppHost
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import com.normerio.ui.compose.ui.nativeauth.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class DeleteAccountViewModelTest {
    private val server = AppHost.start()

    @Test
    fun theDeletedAccountCanNoLongerSignIn() {
        // Signed in, the app renews its token; the deletion is asked for with the renewed one.
        signIn("dana@example.com")
        val viewModel = GlobalContext.get().get<DeleteAccountViewModel>()
        viewModel.deleteUser()
        awaitUntil { viewModel.uiEvents.value != null }
        assertEquals(AccountDeletionState.DeletionSucceeded, viewModel.uiEvents.value)
        assertNull(server.store.account("dana@example.com"))

        val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
        viewModel.onAccountDeleted()
        // MainActivity's part once the sign-in service's sign-out page returns (the browser step is the host's).
        val main = GlobalContext.get().get<MainViewModel>()
        (main.authEvents.value as Auth0Event.Logout).let { main.completeLogout(it.onSuccess!!, it.onFailure!!) }
        awaitUntil { !userAuth.isUserAuthorizedFlow().value }
        val login = GlobalContext.get().get<LoginViewModel>()
        login.setEmail("dana@example.com")
        login.setPassword("Passw0rd!")
        login.submitLogin()
        awaitUntil { login.errorMessageFlow.value.isNotEmpty() }
        assertFalse(userAuth.isUserAuthorizedFlow().value)
    }
}
