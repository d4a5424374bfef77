/*
 * Validates the user basket and, on failure, removes the misapplied reward and posts the error.
 */
package com.normerio.manager

import com.normerio.domain.util.updateValue
import com.normerio.network.retrofit.onError

private suspend fun BasketManagerImpl.applyQualifyingRewardRefresh() =
    validateUserBasket().onError {
        removeRewardWrongApplied()
        basketValidationError.updateValue(it)
    }.let { refreshBasket() }
