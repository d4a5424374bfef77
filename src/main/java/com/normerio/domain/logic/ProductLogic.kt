/*
 * Holds product constants and quantity limits read from a product.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Product

const val MOBILE_APP_LARGE: String = "mobile-app-large"
const val NYC_HIGH_SODIUM: String = "NYCHighSodium"

const val INFO_ITEM_ID = 2L
const val IMAGE_ITEM_ID = 1L
const val QUANTITY_ITEM_ID = 3L
const val INSTRUCTION_ITEM_ID = 4L
const val ADD_TO_CART_ID = 5L

const val DEFAULT_QUANTITY = 1
const val DEFAULT_MIN_QUANTITY = 1
const val DEFAULT_MAX_QUANTITY = 9

fun Product.getDefaultQuantity(): Int {
    return DEFAULT_QUANTITY
}

fun Product.getMaxQuantity(): Int {
    // An empty maximumQuantity falls back to "9"; a non-numeric string makes toInt throw
    // NumberFormatException.
    return maximumQuantity.ifEmpty { "$DEFAULT_MAX_QUANTITY" }.toInt()
}

fun Product.getMinQuantity(): Int {
    return minimumQuantity.ifEmpty { "$DEFAULT_MIN_QUANTITY" }.toInt()
}
