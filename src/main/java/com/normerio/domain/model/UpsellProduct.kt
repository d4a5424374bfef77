package com.normerio.domain.model

/**
 * Reuses id as both id and categoryId; all other Product fields are blank, empty or zero.
 */
class UpsellProduct(name: String, cost: Float, id: Long) : Product(
    name = name,
    categoryId = id,
    cost = cost,
    availability = Availability(null, null, null, null, null),
    description = "",
    id = id,
    images = listOf(),
    baseCalories = "",
    caloriesSeparator = "",
    chainProductId = 0,
    displayID = "",
    endHour = 0,
    imageFileName = "",
    maxCalories = "",
    maximumBasketQuantity = "",
    maximumQuantity = "",
    menuItemLabels = listOf(),
    metadata = listOf(),
    minimumBasketQuantity = "",
    minimumQuantity = "",
    quantityIncrement = "",
    shortDescription = "",
    startHour = 0,
    unavailableHandOffModes = listOf(),
)
