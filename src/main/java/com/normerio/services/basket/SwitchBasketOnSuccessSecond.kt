/*
 * Runs on the manager's application scope: it switches to the basket carried by a successful
 * result, finishes moving lastBasket out of recents, and then calls the completion callback.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.launch

internal class SwitchBasketOnSuccessSecond(
    private val basketManager: BasketManagerImpl,
    private val result: ApiResult<Basket>,
    private val lastBasket: Basket
) : (() -> Unit) -> Unit {
    override fun invoke(onUserCompletion: () -> Unit) {
        basketManager.applicationScope.launch {
            // The result must be a Success, or this cast throws.
            basketManager.switchToBasket((result as ApiResult.Success<Basket>).data)
            basketManager.completeTransferBasketFromRecents(basketManager, lastBasket)
            onUserCompletion()
        }
    }
}
