/*
 * Validates the user basket and, on failure, removes the misapplied coupon and posts the error.
 */
package com.normerio.manager

import com.normerio.domain.util.updateValue
import com.normerio.network.retrofit.onError

private suspend fun BasketManagerImpl.addBasketCouponRefresh() =
    validateUserBasket().onError {
        removeCouponWrongApplied()
        basketValidationError.updateValue(it)
    }.let { refreshBasket() }
