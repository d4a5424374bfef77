/*
 * Describes holding and renewing the Olo authorization: it can be set directly, requested from
 * Auth0 credentials, refreshed, or revoked, and it exposes its token for requests. Refreshing
 * relies on a TokenRefreshService supplied through setRefreshService.
 */
package com.normerio.services

import com.auth0.android.result.Credentials
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.retrofit.ApiResult

interface TokenProvider {
    fun setAuthorization(authorization: OloAuthorization)

    val oloAuthorization: OloAuthorization?

    val oloAuthorizationToken: String?

    suspend fun getAuthorizationIdToken(): String?

    suspend fun requestAuthorization(
        credentials: Credentials? = null,
        forceRefresh: Boolean = false
    ): UserCredentialsProvider?

    suspend fun refreshAuthorizationToken(): ApiResult<OloAuthorization>

    fun hasOloAuthorizationToken(): Boolean

    fun revokeAuthorization()
    fun setRefreshService(tokenRefreshService: TokenRefreshService)

}
