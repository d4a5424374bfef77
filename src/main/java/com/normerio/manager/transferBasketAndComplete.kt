/*
 * Expects result to be a Success, or the cast throws. Switches to its basket, completes the
 * recents transfer with lastBasket, then notifies the caller.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

private suspend fun BasketManagerImpl.transferBasketAndComplete(
    result: ApiResult<Basket>,
    lastBasket: Basket?,
    onUserCompletion: () -> Unit
) = (result as ApiResult.Success<Basket>).data.run {
    switchToBasket(this)
    completeTransferBasketFromRecents(lastBasket)
    onUserCompletion.invoke()
}
