package com.normerio.services

import com.normerio.domain.model.DeliveryAddress
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The addresses flow only changes on a successful retrieval or an explicit clear; delete and set
 * default leave it unchanged.
 */
interface DeliveryAddressService {
    /**
     * Updates user delivery addresses flow to an empty list
     */
    fun clearUserDeliveryAddresses()

    /**
     * Requests to delete a particular address by id
     * @param id the id of the address to delete
     * @param applicationScoped if true, request will not be dependent on the suspend function's coroutine scope
     */
    suspend fun deleteDeliveryAddress(id: Long, applicationScoped: Boolean): ApiResult<Unit>

    /**
     * Fetches saved delivery addresses
     */
    suspend fun retrieveSavedDeliveryAddresses(): ApiResult<List<DeliveryAddress>>


    /**
     * Requests that the address with this id become the default and returns the address result
     * from the repository.
     */
    suspend fun setDefaultDeliveryAddress(id: Long): ApiResult<DeliveryAddress>

    /**
     * Flow for exposing last successful retrieved delivery addresses
     */
    fun userDeliveryAddressesFlow(): StateFlow<List<DeliveryAddress>>
}
