/*
 * Defines the Auth0 sign-in contract: an on/off switch for auth services, exposed both as a plain
 * Boolean and as an observable StateFlow, plus the Auth0 account object and suspend calls that
 * store, fetch, resume and revoke a user's authorization.
 */
package com.normerio.services

import com.auth0.android.Auth0
import com.auth0.android.result.Credentials
import com.normerio.domain.model.AuthDetails
import com.normerio.domain.model.UserCredentials
import kotlinx.coroutines.flow.StateFlow

/**
 * @property isAuthEnabled Indicates if auth related services are enabled.
 */
interface Auth0Service {
    val isAuthEnabled: Boolean
    val isAuthServicesActive: StateFlow<Boolean>
    fun auth0(): Auth0
    fun authDetails(): AuthDetails
    fun disableAuthServices()
    fun enableAuthServices()
    /**
     * The nullable results let an implementation report that no user credentials could be
     * produced.
     */
    suspend fun requestAuthorization(credentials: Credentials): UserCredentials?
    suspend fun requestCredentials(forceRefresh: Boolean = false): Credentials?
    suspend fun resumeAuthorization(forceRefresh: Boolean = false): UserCredentials?
    fun revokeAuthorization()
}
