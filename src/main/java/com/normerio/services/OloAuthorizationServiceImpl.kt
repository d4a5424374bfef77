/*
 * Passes the credentials provider straight to OloAuthorizationRepo.retrieveOloUser and returns its
 * result unchanged, keeping no state or cache.
 */
package com.normerio.services

import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.OloAuthorizationRepo

class OloAuthorizationServiceImpl(private val authRepo: OloAuthorizationRepo) : OloAuthorizationService {
    override suspend fun authorizedNormerioUser(userCredentialsProvider: UserCredentialsProvider) =
        authRepo.retrieveOloUser(userCredentialsProvider)
}
