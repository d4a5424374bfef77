package com.normerio.domain.model

import com.normerio.network.dto.DeliveryAddressDto
import com.squareup.moshi.JsonClass
import mb.JsonName

@JsonClass(generateAdapter = true)
data class DeliveryAddressesDto(
    @JsonName("deliveryaddresses")
    val deliveryaddresses: List<DeliveryAddressDto>
)
