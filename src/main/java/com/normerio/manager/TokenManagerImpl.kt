/*
 * Keeps the login token in encrypted storage and hands it out, renewing it through the auth
 * service when it has expired or a refresh is forced. normerioEncrypted holds the only token
 * state: saving, reading and clearing all go straight to it.
 */
package com.normerio.manager

import com.normerio.domain.model.LoginModel
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.sharedprefs.NormerioEncrypted
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.services.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TokenManagerImpl(
    applicationScope: ApplicationScope,
    private val normerioEncrypted: NormerioEncrypted,
    private val authService: AuthService
) : TokenManager {

    var applicationScope: CoroutineScope = applicationScope.get()

    override fun clearToken() {
        normerioEncrypted.clear()
    }

    // Refreshes an expired (or force-refreshed) token, then reads the stored token back.
    override suspend fun getLoginModel(forceRefresh: Boolean): LoginModel? {
        return normerioEncrypted.getToken()?.let {
            // A forced refresh runs even when the token is still valid. With no stored token the
            // let block is skipped and null comes back.
            return@let if (it.isExpired() || forceRefresh) {
                withContext(Dispatchers.IO) {
                    async {
                        authService.refreshToken(RefreshTokenBody(it.refreshToken))
                    }.await()
                }
                // The refresh result is dropped, so this returns a new token only if refreshToken
                // stored one. An exception from that call escapes before this read.
                normerioEncrypted.getToken()
            } else {
                it
            }
        }
    }

    override fun saveTokens(loginModel: LoginModel) {
        normerioEncrypted.saveToken(loginModel)
    }
}
