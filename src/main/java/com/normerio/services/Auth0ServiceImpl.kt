/*
 * Wraps the Auth0 Android SDK: it builds the account, API client, preference storage and secure
 * credentials manager from app string resources, then turns the SDK's callback-based requests into
 * suspend calls. Sign-in stores credentials before fetching the user profile, while resume first
 * checks the stored credentials, re-fetches them with a forced refresh if the ID token's exp claim
 * has passed, then fetches the profile. Failures are logged and surface as null rather than
 * exceptions, except a second failed save. A MutableStateFlow starting at true backs the
 * enable/disable switch.
 */
package com.normerio.services

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient as AuthenticationClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback as AuthCallback
import timber.log.Timber as AppLogger
import com.auth0.android.request.Request
import com.auth0.android.authentication.storage.CredentialsManagerException as CredentialsStoreException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.UserProfile as AuthUser
import com.auth0.android.jwt.JWT
import com.auth0.android.result.Credentials
import com.normerio.domain.model.AuthDetails
import com.normerio.domain.model.UserCredentials
import com.normerio.infrastructure.environment.prodAuth0Environment
import com.normerio.infrastructure.environment.domain
import android.app.Application
import java.time.Instant
import java.time.ZoneId
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Auth0ServiceImpl(
    private val application: Application
) : Auth0Service {

    /**
     * Fields initialize top to bottom, and each init helper reads a field declared above it (auth0
     * needs authDetails, the client needs auth0, the manager needs the client and storage);
     * reordering them would hand a not-yet-initialized field to the SDK.
     */
    private val authDetails = getAuthDetails()
    private val _isAuthServicesActive = MutableStateFlow(true)

    private val auth0 = initAuth()
    private val authenticationAPIClient = initAuthenticationClient()
    private val sharedPreferencesStorage = initSharedPrefStorage()
    private val credentialsManager = initCredManager()
    private var cachedCredentials: Credentials? = null

    /**
     * Reads the flow's current value, so this Boolean and isAuthServicesActive always agree.
     */
    override val isAuthEnabled: Boolean
        get() = _isAuthServicesActive.value
    override val isAuthServicesActive: StateFlow<Boolean> = _isAuthServicesActive

    override fun auth0() = auth0

    override fun authDetails() = this.authDetails

    override fun disableAuthServices() {
        _isAuthServicesActive.value = false
    }

    override fun enableAuthServices() {
        _isAuthServicesActive.value = true
    }

    //AUTHORIZATION ACCESS METHODS

    override suspend fun requestAuthorization(
        credentials: Credentials
    ): UserCredentials? = credentials.let { cred ->
        storeCredentials(cred)
        // The credentials are already saved by this point, so a failed profile fetch returns null
        // but leaves them stored.
        fetchUserProfile(credentials)?.let { profile ->
            UserCredentials(
                cred.accessToken,
                profile
            )
        }
    }

    // Credentials whose token has already expired are fetched again with a forced refresh.
    override suspend fun requestCredentials(forceRefresh: Boolean): Credentials? =
        when (credentialsManager.hasValidCredentials(60L)) {
            // When the manager reports no usable credentials under a 60-second minimum time to
            // live, nothing is fetched and null is returned.
            false -> null
            true -> getCredentials(credentialsManager, forceRefresh)?.let { cred ->
                val jwt = JWT(cred.idToken)
                // A missing exp claim becomes 0, the epoch start, which is always before now, so
                // such a token always triggers the forced second fetch.
                val exp = jwt.getClaim("exp").asLong()?.toLong() ?: 0L
                // Both instants are zoned the same way, and isBefore compares the underlying
                // instants, so the zone does not change the outcome; e.g. exp 1000 is decades in
                // the past and is refetched.
                val expiryDuration = Instant.ofEpochSecond(exp).atZone(ZoneId.systemDefault())
                val now = Instant.now().atZone(ZoneId.systemDefault())
                // The result of the forced fetch is returned without checking its expiry again,
                // and is null if that fetch fails.
                if (expiryDuration.isBefore(now)) getCredentials(
                    credentialsManager,
                    true
                ) else cred
            }
        }

    /**
     * Unlike requestAuthorization, nothing is saved here; null comes back if either the credential
     * fetch or the profile fetch fails.
     */
    override suspend fun resumeAuthorization(forceRefresh: Boolean): UserCredentials? =
        requestCredentials(forceRefresh)?.let { cred ->
            fetchUserProfile(cred)?.let { profile ->
                return UserCredentials(
                    cred.accessToken,
                    profile
                )
            }
        }

    /**
     * Clears the in-memory copy first, then the credentials held by the secure manager.
     */
    override fun revokeAuthorization() {
        clearCache()
        credentialsManager.clearCredentials()
    }

    private fun clearCache() = run { cachedCredentials = null }

    /**
     * Bridges the manager's callback into a suspend call with no scope, no extra parameters and a
     * zero minimum TTL; failures resume with null instead of throwing.
     */
    private suspend fun getCredentials(
        credentialsManager: SecureCredentialsManager,
        forceRefresh: Boolean = false
    ): Credentials? = suspendCoroutine { cont ->
        credentialsManager.getCredentials(
            scope = null,
            minTtl = 0,
            parameters = mapOf(),
            forceRefresh = forceRefresh,
            callback = object : AuthCallback<Credentials, CredentialsStoreException> {
                override fun onSuccess(result: Credentials) {
                    cont.resume(result)
                }

                override fun onFailure(error: CredentialsStoreException) {
                    AppLogger.d(
                        "Unable to retrieve securely stored credentials - clearing cache."
                    )
                    // A failed read also drops the in-memory credentials so they stay consistent
                    // with the store.
                    clearCache()
                    cont.resume(null)
                }
            }
        )
    }

    /**
     * Scheme and client id come from string resources of the environment object, while the domain
     * comes from its domain extension called with the app context.
     */
    private fun getAuthDetails() = AuthDetails(
        scheme = application.applicationContext.getString(prodAuth0Environment.schemeRes),
        domain = prodAuth0Environment.domain(application.applicationContext),
        clientid = application.applicationContext.getString(prodAuth0Environment.clientidRes),
    )

    /**
     * Uses the access token, not the ID token, to request the profile.
     */
    private suspend fun fetchUserProfile(credentials: Credentials): AuthUser? =
        authenticationAPIClient
            .userInfo(credentials.accessToken).fetchUserProfile()

    /**
     * Suspends until the request's callback fires; an authentication failure is logged and turned
     * into null.
     */
    private suspend fun Request<AuthUser, AuthenticationException>.fetchUserProfile(): AuthUser? =
        suspendCoroutine { continuation ->
            start(
                object : AuthCallback<AuthUser, AuthenticationException> {
                    override fun onSuccess(result: AuthUser) =
                        continuation.resume(result)

                    override fun onFailure(error: AuthenticationException) {
                        AppLogger.d(
                            "An Authentication exception has occurred. " +
                                    "Unable to retrieve the UserProfile from Auth0 - required for OloAuthorization."
                        )
                        continuation.resume(null)
                    }
                }
            )
        }

    private fun initAuth() = Auth0(
        clientId = authDetails.clientid,
        domain = authDetails.domain
    )

    private fun initAuthenticationClient() = AuthenticationClient(auth0)

    private fun initCredManager() = SecureCredentialsManager(
        application.applicationContext,
        authenticationAPIClient,
        sharedPreferencesStorage
    )

    private fun initSharedPrefStorage() = SharedPreferencesStorage(
        application.applicationContext
    )

    // A failed save is tried once more.
    private fun storeCredentials(credentials: Credentials) = with(credentials) {
        cachedCredentials = this
        try {
            credentialsManager.saveCredentials(credentials)
        } catch (e: CredentialsStoreException) {
            credentialsManager.saveCredentials(credentials)
        }
    }
}
