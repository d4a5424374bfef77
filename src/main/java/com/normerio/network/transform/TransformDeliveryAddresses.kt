/*
 * Converts delivery-address DTOs into DeliveryAddress domain models, one per list entry, copying
 * each field unchanged.
 */
package com.normerio.network.transform

import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.DeliveryAddressesDto
import com.normerio.network.dto.DeliveryAddressDto

fun transformDeliverAddressesDto(dto: DeliveryAddressesDto): List<DeliveryAddress> =
    dto.deliveryaddresses.map { transformDeliveryAddressDtoToDeliveryAddress(it) }

/**
 * A null dto is accepted and yields a DeliveryAddress whose fields are all null.
 */
fun transformDeliveryAddressDtoToDeliveryAddress(dto: DeliveryAddressDto?): DeliveryAddress =
    DeliveryAddress(
        building = dto?.building,
        city = dto?.city,
        id = dto?.id,
        isDefault = dto?.isdefault,
        phoneNumber = dto?.phonenumber,
        specialInstructions = dto?.specialinstructions,
        streetAddress = dto?.streetaddress,
        zipcode = dto?.zipcode
    )
