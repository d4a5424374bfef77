/*
 * Names a menu category and copies the given item array into a list.
 */
package com.normerio.domain.model

class MenuCategories(
    val id: Long,
    val name: String,
    item: Array<MenuCategoriesItem>,
    val isOnlyOffers: Boolean = false
) {
    val listOfItems = item.toList()
}
