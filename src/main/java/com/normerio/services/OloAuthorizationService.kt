/*
 * Declares one call that exchanges a user's credentials provider for an Olo authorization wrapped
 * in ApiResult.
 */
package com.normerio.services

import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.retrofit.ApiResult

interface OloAuthorizationService {
    suspend fun authorizedNormerioUser(userCredentialsProvider: UserCredentialsProvider): ApiResult<OloAuthorization>
}
