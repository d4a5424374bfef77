package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import mb.c_2

/**
 * Every property is nullable and defaults to null, so a JSON object missing any or all of these
 * keys still yields an instance.
 */
@JsonClass(generateAdapter = true)
data class DeliveryAddressDto(
    @field:c_2("building") val building: String? = null,
    @field:c_2("city") val city: String? = null,
    @field:c_2("id") val id: Long? = null,
    @field:c_2("isdefault") val isdefault: Boolean? = null,
    @field:c_2("phonenumber") val phonenumber: String? = null,
    @field:c_2("specialinstructions") val specialinstructions: String? = null,
    @field:c_2("streetaddress") val streetaddress: String? = null,
    @field:c_2("zipcode") val zipcode: String? = null
)
