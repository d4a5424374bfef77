/*
 * Validates the user basket; on error it removes a wrongly applied coupon and stores the error,
 * then discards the validation result and returns a fresh refreshBasket result.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError

private suspend fun BasketManagerImpl.validateAndRefreshCouponBasket(): ApiResult<Basket> =

    validateUserBasket()
        .onError {
            removeCouponWrongApplied()
            updateValue(basketValidationError, it)
        }
        .let { refreshBasket() }
