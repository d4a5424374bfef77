package com.normerio.domain.model

/**
 * Reuses id as both categoryId and modifierGroupId; all other Product fields are blank, empty or
 * zero.
 */
class UpsellProduct(name: String, cost: Float, id: Long) : Product(
    name = name,
    categoryName = "",
    categoryId = id,
    cost = cost,
    priceDetails = listOf(),
    availability = Availability(null, null, null, null, null),
    description = "",
    flags = "",
    modifierGroupId = id,
    image = "",
    count = 0,
    parentCategory = "",
    mapsAddress = "",
    mapsLink = "",
    itemNameCustomerFacing = "",
    alcohol = listOf(),
    pairings = listOf(),
    menuItemCode = "",
    posItemCode = "",
    posMapID = "",
    posMappingId = "",
    kitchenDisplay = 0,
    bundles = listOf(),
    crmItemCode = null,
)
