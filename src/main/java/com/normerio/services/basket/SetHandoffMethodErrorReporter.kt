/*
 * Reports a failed handoff-method call by putting the failure into setDeliveryError through
 * updateValue.
 */
package com.normerio.services.basket

import com.normerio.network.retrofit.ApiResult

private class SetHandoffMethodErrorReporter(private val basketManager: BasketManagerImpl) : (ApiResult.Failure) -> Unit {
    override fun invoke(it: ApiResult.Failure) {
        basketManager.updateValue(basketManager.setDeliveryError, it)
    }
}
