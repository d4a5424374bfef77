/*
 * Wraps DeliveryAddressRepo and keeps the last successfully fetched address list in a StateFlow
 * that callers observe. Only a successful retrieveSavedDeliveryAddresses replaces that list, and
 * clearUserDeliveryAddresses resets it to empty. Deleting or setting a default goes to the repo
 * without touching the cached list. Deletes can optionally run in the application-wide scope
 * instead of the caller's coroutine.
 */
package com.normerio.services

import com.normerio.domain.model.DeliveryAddress
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.DeliveryAddressRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Delivery Address Service helper for fetching and setting User Delivery Addresses
 * @param deliveryAddressRepo [DeliveryAddressRepo]
 */
class DeliveryAddressServiceImpl(applicationScope: ApplicationScope, internal val deliveryAddressRepo: DeliveryAddressRepo) :
    DeliveryAddressService {
    /**
     * APPLICATION level coroutine scope, used to keep API calls from being cancelled along with the caller's coroutine scope
     */
    private val applicationScope: CoroutineScope = applicationScope.get()
    /**
     * Starts empty and changes only through a successful retrieve or an explicit clear.
     */
    private val _userDeliveryAddressesFlow =
        MutableStateFlow<List<DeliveryAddress>>(emptyList())
    override fun clearUserDeliveryAddresses() {
        _userDeliveryAddressesFlow.value = emptyList()
    }



    override suspend fun deleteDeliveryAddress(
        id: Long,
        applicationScoped: Boolean
    ): ApiResult<Unit> {
        return if (applicationScoped)
            // The repo call is launched as a child of applicationScope, not the caller's job, and
            // the caller resumes with whatever ApiResult it returns.
            suspendCoroutine { continuation ->
                applicationScope.launch {
                    continuation.resume(deliveryAddressRepo.deleteDeliveryAddress(id))
                }
            }
        else deliveryAddressRepo.deleteDeliveryAddress(id)
    }

    override suspend fun retrieveSavedDeliveryAddresses(): ApiResult<List<DeliveryAddress>> {
        // A failure result is returned unchanged and leaves the previously cached list in the
        // flow.
        return deliveryAddressRepo.retrieveSavedDeliveryAddresses().onSuccess {
            _userDeliveryAddressesFlow.value = it
        }
    }

    /**
     * The cached address list is not refreshed here, so observers see the change only after the
     * next successful retrieve.
     */
    override suspend fun setDefaultDeliveryAddress(id: Long): ApiResult<DeliveryAddress> =
        deliveryAddressRepo.setDefaultDeliveryAddress(id)

    override fun userDeliveryAddressesFlow(): StateFlow<List<DeliveryAddress>> =
        _userDeliveryAddressesFlow
}
