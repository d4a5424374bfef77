package com.normerio.repo

import com.normerio.domain.model.DeliveryAddress
import com.normerio.infrastructure.coroutine.DispatcherProvider
import com.normerio.network.bodyhelpers.DefaultAddressBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformDeliverAddressesDto
import com.normerio.network.transform.transformDeliveryAddress
import com.normerio.services.TokenProvider

/**
 * Repository responsible for performing network operations related to an address.
 *
 */
class DeliveryAddressRepo(
    private val dispatcher: DispatcherProvider,
    private val oloApiClient: OloApiClient,
    private val tokenProvider: TokenProvider
) : BaseRepo() {
    /**Deletes the saved delivery address the user has selected
     * @return [ApiResult] containing [Unit] when the delete is successful, otherwise an [ApiResult]) containing `GeneralFailure` if the operation failed.
     */
    suspend fun deleteDeliveryAddress(id: Long): ApiResult<Unit> {
        // Without an Olo token the delete is never sent and a general failure is returned instead
        // of a network error.
        return if (tokenProvider.hasOloAuthorizationToken()) {
            // The token was just checked as present, so the non-null assertion relies on it not
            // being cleared between the check and this read.
            safeOloApiCall { oloApiClient.deleteDeliveryAddress(tokenProvider.oloAuthorizationToken!!, id.toString()) }
        } else {
            ApiResult.Failure.GeneralFailure("Error Deleting Delivery Address")
        }
    }

    /**Retrieves the saved delivery addresses for the user.
     * @return [ApiResult] containing [DeliveryAddress] set by the user when the request is successful, otherwise an [ApiResult]) containing `GeneralFailure` if the operation failed.
     */
    suspend fun retrieveSavedDeliveryAddresses(): ApiResult<List<DeliveryAddress>> {
        // A missing token is not an error here: a logged-out user simply has no saved addresses,
        // so an empty list counts as success.
        if (!tokenProvider.hasOloAuthorizationToken()) {
            // no user logged in so no saved addresses
            return ApiResult.Success(emptyList())
        }
        val addressesResponse = safeOloApiCall {
            oloApiClient.retrieveUserDeliveryAddresses(tokenProvider.oloAuthorizationToken!!)
        }
        // Failures from the call pass through transformData, and only a successful response is
        // mapped into domain addresses.
        return addressesResponse.transformData { transformDeliverAddressesDto(it) }
    }

    /**Sets the default delivery addresses chosen by the user.
     * @return [ApiResult] containing [DeliveryAddress] set by the user when the request is successful, otherwise an [ApiResult]) containing `GeneralFailure` if the operation failed.
     *
     */
    suspend fun setDefaultDeliveryAddress(id: Long): ApiResult<DeliveryAddress> {
        // The token is read once into a local, so the null check and the request use the same
        // value.
        val oloToken = tokenProvider.oloAuthorizationToken

        return if (oloToken != null) {
            val result = safeOloApiCall {
                oloApiClient.setUserDefaultAddress(
                    authToken = oloToken,
                    deliveryAddressBody = DefaultAddressBody(id)
                )
            }

            // If transformData yields null, the same not-logged-in failure is returned even though
            // a token was present.
            result.transformData { it.transformDeliveryAddress() }
                ?: ApiResult.Failure.GeneralFailure("Could not set the default delivery address because the user is not logged in.")
        } else {
            ApiResult.Failure.GeneralFailure("Could not set the default delivery address because the user is not logged in.")
        }

    }


}
