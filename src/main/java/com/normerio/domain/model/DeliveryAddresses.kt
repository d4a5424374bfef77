/*
 * Wraps a nullable list of DeliveryAddressesDto objects, each holding its own list.
 */
package com.normerio.domain.model

data class DeliveryAddresses(
    val deliveryAddresses: List<DeliveryAddressesDto>?
)
