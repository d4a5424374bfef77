/*
 * Drives sign-in through the AuthApiClient interface against a local BackendServer, reading bodies
 * with the Kotlin reflection adapter plus the app's LocalDateTimeAdapter. The first test signs in,
 * maps the tokens through transformLogin and refreshes. The second reads refused sign-ins through
 * AuthErrorBody. It then follows the multi-factor path in its required order: list the
 * authenticators with the mfa token, send a code, and sign in with the oob code and the code.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.AuthErrorBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.bodyhelpers.login.SendMfaBody
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.transform.transformLogin
import com.normerio.server.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.time.LocalDateTime

/** Sign-in through AuthApiClient and the app's Moshi adapters, against the replacement server. */
class AuthApiClientTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * account state; the After method stops it.
     */
    private val server = BackendServer.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(LocalDateTimeAdapter()).build()
    private val api = Retrofit.Builder()
        .baseUrl(server.authBaseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(AuthApiClient::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun loginAndRefreshGiveTokensThatMapToALoginModel() = runBlocking {
        val login = api.login(LoginBody(email = "dana@example.com", password = "Passw0rd!"))
        assertTrue(login.isSuccessful)
        val model = transformLogin(login.body()!!)
        assertTrue(model.accessToken.isNotEmpty() && model.idToken.isNotEmpty())
        // expiresIn comes out as a LocalDateTime, and being later than now plus 59 minutes means
        // the signed-in token lasts at least about an hour.
        assertTrue(model.expiresIn.isAfter(LocalDateTime.now().plusMinutes(59)))

        val refreshed = api.refreshToken(RefreshTokenBody(model.refreshToken))
        assertTrue(refreshed.isSuccessful)
        assertNotEquals(model.accessToken, refreshed.body()!!.accessToken)
    }

    @Test
    fun refusedSignInsCarryTheErrorAndMfaSignsInWithTheSentCode() = runBlocking {
        val wrong = api.login(LoginBody(email = "dana@example.com", password = "wrong"))
        assertEquals(403, wrong.code())
        assertEquals("invalid_grant", AuthErrorBody(JSONObject(wrong.errorBody()!!.string())).error)

        val mfa = api.login(LoginBody(email = "max@example.com", password = "Passw0rd!"))
        val body = AuthErrorBody(JSONObject(mfa.errorBody()!!.string()))
        assertEquals("mfa_required", body.error)
        // The mfa token from the refused sign-in keys every later step of the multi-factor flow:
        // listing, sending and the final sign-in.
        val token = body.mfaToken!!
        val authenticator = api.listMfaType(token).body()!!.single()
        val sent = api.sendMfa(token, SendMfaBody(authenticator.id)).body()!!
        // The server records the code it sent for each account, so the test reads it from there
        // instead of from a phone.
        val code = server.mfaCode("max@example.com")!!
        // A wrong code is refused with 403 before the right one is tried, so the same oob code and
        // token must still work after a failed attempt.
        assertEquals(403, api.loginMfa(sent.oobCode, token, MfaBody("000000")).code())
        assertTrue(transformLogin(api.loginMfa(sent.oobCode, token, MfaBody(code)).body()!!).accessToken.isNotEmpty())
    }
}
