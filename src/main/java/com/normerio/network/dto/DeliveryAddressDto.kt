/*
 * Delivery address as received over the network; every field is nullable and defaults to null, so
 * JSON missing any key still builds an instance.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Moshi's generated DeliveryAddressDtoJsonAdapter reads and writes this class using the keys named
 * below.
 */
@JsonClass(generateAdapter = true)
data class DeliveryAddressDto(
    @field:Json(name = "building") val building: String? = null,
    @field:Json(name = "city") val city: String? = null,
    @field:Json(name = "id") val id: Long? = null,
    @field:Json(name = "isdefault") val isdefault: Boolean? = null,
    @field:Json(name = "phonenumber") val phonenumber: String? = null,
    @field:Json(name = "specialinstructions") val specialinstructions: String? = null,
    @field:Json(name = "streetaddress") val streetaddress: String? = null,
    @field:Json(name = "zipcode") val zipcode: String? = null
)
