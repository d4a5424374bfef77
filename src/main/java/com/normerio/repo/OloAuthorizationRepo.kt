package com.normerio.repo

import android.app.Application
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.domain.util.nullifyEmptyString
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.PostSSOLinkedOloUserBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transform
import resources.StringResIds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Links the signed-in user's credentials to an Olo user and returns the resulting authorization.
 */
class OloAuthorizationRepo(
    private val sharedPrefs: NormerioSharedPrefs,
    private val oloApiClient: OloApiClient,
    private val application: Application
) : BaseRepo() {
    /**
     * Serialises retrieveOloUser so that concurrent callers never send overlapping link requests.
     */
    private val mutex = Mutex()

    /**
     * An empty last active basket GUID is turned into null, so no empty basket id is sent with the
     * request.
     */
    private fun UserCredentialsProvider.toUserRequest() = with(this) {
        PostSSOLinkedOloUserBody(
            basketid = sharedPrefs.getLastActiveBasketGUID().nullifyEmptyString(),
            contactnumber = contactNumber(),
            emailaddress = email(),
            firstname = firstName(),
            lastname = lastName(),
            providertoken = providerToken(),
            provider = application.applicationContext.getString(StringResIds.AUTHORISATION_PROVIDER_ID)
        )
    }

    /**Retrieves the OLO user details.
     * @return [ApiResult] containing [OloAuthorization] set by the user when the request is successful, otherwise an [ApiResult]) containing `GeneralFailure` if the operation failed.
     */
    suspend fun retrieveOloUser(userCredentialsProvider: UserCredentialsProvider): ApiResult<OloAuthorization> {
        //this must be mutexed. i.e. only one instance of this function is executed at a time
        return mutex.withLock {
            // Errors from the call come back as an ApiResult failure, and only a success is
            // transformed.
            val userResponse = safeOloApiCall {
                oloApiClient.retrieveSSOLinkedOloUser(
                    userCredentialsProvider.toUserRequest()
                )
            }
            userResponse.transformData { transform(it) }
        }
    }
}
