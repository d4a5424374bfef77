/*
 * Wraps the list of products held by one category entry.
 */
package com.normerio.domain.model

class MenuCategoriesItem(
    val product: List<Product>
)
