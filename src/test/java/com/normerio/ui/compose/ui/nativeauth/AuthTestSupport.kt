package com.normerio.ui.compose.ui.nativeauth

import android.os.Looper
import com.normerio.manager.TokenManager
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the replacement server answers, until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
}

/** Signs in through the sign-in screen's view model, as a user would before the account screens. */
fun signIn(email: String, password: String = "Passw0rd!") {
    val login = GlobalContext.get().get<LoginViewModel>()
    login.setEmail(email)
    login.setPassword(password)
    login.submitLogin()
    val userAuth = GlobalContext.get().get<NormerioUserAuthService>()
    awaitUntil { userAuth.isUserAuthorizedFlow().value && userAuth.userProfileFlow().value != null }
    awaitTokenRenewal()
}

/**
 * Once signed in, the app renews its token (MainViewModel's user-properties update). Waits until it
 * holds the new one, so that a test asks for nothing with the token being replaced and leaves no
 * renewal running on into the next test's storage.
 */
fun awaitTokenRenewal() {
    val tokens = GlobalContext.get().get<TokenManager>()
    val signedIn = runBlocking { tokens.getLoginModel() }?.accessToken
    awaitUntil { runBlocking { tokens.getLoginModel() }?.accessToken.let { it != null && it != signedIn } }
}
