package com.normerio.network.bodyhelpers

import com.squareup.moshi.Json

/**
 * Body for setting the basket's delivery address: a saved address by its id, or a new one.
 */
data class DeliveryAddressBody(
    @Json(name = "id")
    val id: Long?,
    @Json(name = "building")
    val building: String?,
    @Json(name = "streetaddress")
    val streetAddress: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "zipcode")
    val zipCode: String,
    @Json(name = "phonenumber")
    val phone: String,
    @Json(name = "specialinstructions")
    val deliveryInstructions: String?,
    @Json(name = "validatedestination")
    val validateDestination: Boolean,
)
