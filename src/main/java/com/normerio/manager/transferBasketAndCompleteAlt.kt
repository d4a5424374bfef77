/*
 * Casts result to Success, throwing on any other outcome. It switches to that basket before
 * completing the recents transfer with lastBasket and invoking the callback.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

private suspend fun BasketManagerImpl.transferBasketAndCompleteAlt(
    result: ApiResult<Basket>,
    lastBasket: Basket?,
    onUserCompletion: () -> Unit
) = (result as ApiResult.Success<Basket>).data.run {
    switchToBasket(this)
    completeTransferBasketFromRecents(lastBasket)
    onUserCompletion.invoke()
}
