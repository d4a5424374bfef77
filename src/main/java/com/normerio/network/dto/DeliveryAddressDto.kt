package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * Every property is nullable and defaults to null, so a JSON object missing any or all of these
 * keys still yields an instance.
 */
@JsonClass(generateAdapter = true)
data class DeliveryAddressDto(
    @field:c_2(name = "building") val building: String? = null,
    @field:c_2(name = "city") val city: String? = null,
    @field:c_2(name = "id") val id: Long? = null,
    @field:c_2(name = "isdefault") val isdefault: Boolean? = null,
    @field:c_2(name = "phonenumber") val phonenumber: String? = null,
    @field:c_2(name = "specialinstructions") val specialinstructions: String? = null,
    @field:c_2(name = "streetaddress") val streetaddress: String? = null,
    @field:c_2(name = "zipcode") val zipcode: String? = null
)
