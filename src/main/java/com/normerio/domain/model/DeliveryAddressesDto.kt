/*
 * Moshi-serializable wrapper for a required list of address DTOs under the JSON key
 * deliveryaddresses.
 */
package com.normerio.domain.model

import com.normerio.network.dto.DeliveryAddressDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class DeliveryAddressesDto(
    @JsonName(name = "deliveryaddresses")
    val deliveryaddresses: List<DeliveryAddressDto>
)
