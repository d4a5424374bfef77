/*
 * A failure callback that sets the manager's anyError flag and discards the failure it receives.
 */
package com.normerio.services.basket

import com.normerio.network.retrofit.ApiResult

internal class SetAnyErrorOnFailure(private val basketManager: BasketManagerImpl) : (ApiResult.Failure) -> Unit {
    override fun invoke(p1: ApiResult.Failure) {
        basketManager.anyError = true
    }
}
