/*
 * Enumerates the two entry points for product details: menu and bag.
 */
package com.normerio.domain.model

enum class ProductDetailsEntryPoint {
    MENU,
    BAG
}
