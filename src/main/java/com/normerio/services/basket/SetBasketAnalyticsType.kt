/*
 * A basket callback that ignores the basket and stores the analytics type it was built with in the
 * manager's basketAnalyticsType.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket

internal class SetBasketAnalyticsType(private val basketManager: BasketManagerImpl, private val basketAnalyticsType: BasketAnalyticsType) : (Basket) -> Unit {
    override fun invoke(p1: Basket) {
        basketManager.updateValue(basketManager.basketAnalyticsType, basketAnalyticsType)
    }
}
