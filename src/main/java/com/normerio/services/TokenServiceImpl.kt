/*
 * Keeps the current OloAuthorization in memory and delegates identity work to two services, trying
 * auth0Service first and authService as the fallback. A refresh first clears the cached
 * authorization and both services' state, then hands off to the TokenRefreshService injected
 * through setRefreshService. If no refresh service was set, the refresh returns a GeneralFailure
 * instead.
 */
package com.normerio.services

import com.auth0.android.result.Credentials
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentials
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.retrofit.ApiResult

class TokenServiceImpl(
    private val auth0Service: Auth0Service,
    private val authService: AuthService,
) : TokenProvider {

  private var tokenRefreshService: TokenRefreshService? = null
  override var oloAuthorization: OloAuthorization? = null
    private set

  override val oloAuthorizationToken: String?
    get() = oloAuthorization?.authToken

  /**
   * Returns true only when an authorization exists and its token is neither null nor empty.
   */
  override fun hasOloAuthorizationToken(): Boolean = !oloAuthorization?.authToken.isNullOrEmpty()

  override fun setAuthorization(authorization: OloAuthorization) {
    oloAuthorization = authorization
  }

  override suspend fun refreshAuthorizationToken(): ApiResult<OloAuthorization> {
    // Clearing first means that during a refresh, and after a failed one, the cached authorization
    // is null.
    revokeAuthorization()
    return tokenRefreshService?.performRefresh()
        ?: ApiResult.Failure.GeneralFailure(TokenRefreshException().message!!)
  }

  /**
   * Tries three sources in order, each only when the one before yields null: explicit credentials
   * through auth0Service, an auth0Service resume, then an authService resume. Non-null credentials
   * whose request returns null still fall through to the resumes.
   */
  override suspend fun requestAuthorization(credentials: Credentials?, forceRefresh: Boolean): UserCredentialsProvider? =
    credentials?.let { auth0Service.requestAuthorization(credentials) }
      ?: auth0Service.resumeAuthorization(forceRefresh)
      ?: authService.resumeAuthorization(forceRefresh)

  /**
   * Uses the id token from auth0Service credentials, or the provider token of a resumed
   * authService session when that is null.
   */
  override suspend fun getAuthorizationIdToken(): String? =
    auth0Service.requestCredentials()?.idToken
      ?: authService.resumeAuthorization()?.providerToken()

  override fun revokeAuthorization() {
    oloAuthorization = null
    auth0Service.revokeAuthorization()
    authService.revokeAuthorization()
  }

  override fun setRefreshService(tokenRefreshService: TokenRefreshService) {
    this.tokenRefreshService = tokenRefreshService
  }
}
