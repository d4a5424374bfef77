/*
 * Outcome picked by getCreationStatus: skip, update the active basket, or create or transfer one
 * for the carried store number.
 */
package com.normerio.services.basket

sealed class BasketManagerCreationStatus {
    data object SkipRequest : BasketManagerCreationStatus()
    data object UpdateBasket : BasketManagerCreationStatus()
    data class NewBasket(val storeNumber: Long): BasketManagerCreationStatus()
    data class BasketTransfer(val storeNumber: Long): BasketManagerCreationStatus()
}
