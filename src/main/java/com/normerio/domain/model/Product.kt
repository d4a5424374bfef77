/*
 * Plain menu-product record: identity, cost, images, availability, calorie and quantity bounds
 * held as strings, start and end hours, labels and metadata.
 */
package com.normerio.domain.model

import com.normerio.domain.logic.CategoryItemType

/**
 * Open and not a data class, so equality is by reference. The last three parameters default to
 * null and may be omitted.
 */
open class Product (
    val name: String,
    val description: String,
    val id: Long,
    val cost: Float,
    val images: List<Image>,
    val availability: Availability,
    val baseCalories: String,
    val caloriesSeparator: String,
    val chainProductId: Long,
    val displayID: String,
    val endHour: Int,
    val imageFileName: String,
    val maxCalories: String,
    val maximumBasketQuantity: String,
    val maximumQuantity: String,
    val menuItemLabels: List<MenuItemLabel>,
    val metadata: List<MetaData>,
    val minimumBasketQuantity: String,
    val minimumQuantity: String,
    val quantityIncrement: String,
    val shortDescription: String,
    val startHour: Int,
    val unavailableHandOffModes: List<String>,
    val category: String? = null,
    val categoryId: Long? = null,
    val tagMetaData: CategoryItemType? = null) {
}
