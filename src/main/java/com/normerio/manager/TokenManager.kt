/*
 * Declares saving, clearing and fetching login tokens, optionally forcing a refresh.
 */
package com.normerio.manager

import com.normerio.domain.model.LoginModel

interface TokenManager {
    fun saveTokens(loginModel: LoginModel)

    fun clearToken()

    suspend fun getLoginModel(forceRefresh: Boolean = false): LoginModel?
}
