/*
 * Wraps the outcome of a reorder attempt: proceed without the user, wait for the user's answer
 * about a new basket, or report it unavailable; each case keeps its ReorderType.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.domain.util.isNotNullOrEmpty

/**
 * wrapper class to indicate if user task is required to proceed with reorder
 */
sealed class ReorderUserRequest {

    data class NotRequired(
        val type: ReorderType,
        val proceed: ((() -> Unit) -> Unit)? = null,
        val oldBasket: Basket? = null

    ) : ReorderUserRequest()

    data class UserResponseRequired(
        val newBasket: Basket,
        val proceed: (() -> Unit) -> Unit,
        private val hasAvailableItems: Boolean = false,
        val type: ReorderType,
        val oldBasket: Basket? = null
    ) : ReorderUserRequest() {
        /**
         * Returns true if the new basket has null or empty products, has errors, or the
         * hasAvailableItems flag was set to true.
         */
        fun hasUnavailableItems(): Boolean {
            return newBasket.products.isNullOrEmpty() || newBasket.errors.isNotNullOrEmpty() || hasAvailableItems
        }
    }

    data class Unavailable(val type: ReorderType) : ReorderUserRequest()
}
