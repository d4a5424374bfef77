/*
 * Runs on a basket validation result and clears basketValidationError to null, whatever the
 * validation contains.
 */
package com.normerio.services.basket

import com.normerio.domain.model.BasketValidation

private class ValidateBasketResetHandler(private val basketManager: BasketManagerImpl) : (BasketValidation) -> Unit {
    override fun invoke(it: BasketValidation) {
        basketManager.updateValue(basketManager.basketValidationError, null)
    }
}
