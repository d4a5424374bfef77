/*
 * A basket callback that ignores its argument and resets the shared product count to zero and the
 * product list to null.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket

internal class ClearBasketProducts(private val basketManager: BasketManagerImpl) : (Basket) -> Unit {
    override fun invoke(p1: Basket) {
        basketManager.updateValue(basketManager.basketProductCount, 0)
        basketManager.updateValue(basketManager.basketProducts, null)
    }
}
