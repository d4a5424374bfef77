/*
 * Shared helpers for the sign-in tests. awaitUntil polls by draining the main looper. signIn
 * drives LoginViewModel, then waits for the authorised state, the profile and a renewed token.
 * withFragmentHost registers EmptyFragmentActivity before the wrapped compose rule starts.
 */
package com.normerio.ui.compose.ui.nativeauth

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.normerio.manager.TokenManager
import com.normerio.services.NormerioUserAuthService
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the replacement server answers, until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    // At most 800 passes with 25 ms sleeps, about 20 seconds, then it returns without failing, so
    // callers assert afterwards.
    repeat(800) {
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so work the looper just ran is visible to the condition.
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
    // Waits for both the authorised flag and a loaded profile.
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
    // The token held right after sign-in, or null if none is held yet.
    val signedIn = runBlocking { tokens.getLoginModel() }?.accessToken
    // Done once a token is held that differs from the one before. If none was held before, any
    // token counts.
    awaitUntil { runBlocking { tokens.getLoginModel() }?.accessToken.let { it != null && it != signedIn } }
}

/** [compose] inside a rule that first registers the fragment tests' host activity, which Robolectric's package manager lacks. */
fun withFragmentHost(compose: TestRule): RuleChain = RuleChain.outerRule(object : ExternalResource() {
    // Runs before the compose rule, because this resource is the chain's outer rule.
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
    }
}).around(compose)
