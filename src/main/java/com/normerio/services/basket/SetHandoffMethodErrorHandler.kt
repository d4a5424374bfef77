/*
 * Handles a failed handoff-method call by storing the failure in the manager's setDeliveryError
 * value.
 */
package com.normerio.services.basket

import com.normerio.network.retrofit.ApiResult

private class SetHandoffMethodErrorHandler(
    private val basketManager: BasketManagerImpl
) : (ApiResult.Failure) -> Unit {
    override fun invoke(it: ApiResult.Failure) {
        basketManager.updateValue(basketManager.setDeliveryError, it)
    }

}
