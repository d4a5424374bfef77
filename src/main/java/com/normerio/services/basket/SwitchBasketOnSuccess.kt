package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.launch

/**
 * Runs the basket switch on applicationScope, so the work continues past the caller's scope.
 */
internal class SwitchBasketOnSuccess(
    private val basketManager: BasketManagerImpl,
    private val result: ApiResult<Basket>,
    private val lastBasket: Basket
) : (() -> Unit) -> Unit {
    /**
     * The cast throws unless result is ApiResult.Success; onUserCompletion runs only after both
     * steps finish.
     */
    override fun invoke(onUserCompletion: () -> Unit) {
        basketManager.applicationScope.launch {
            // Switch to the new basket data
            basketManager.switchToBasket((result as ApiResult.Success<Basket>).data)

            // Complete the transfer of the last basket from recents
            basketManager.completeTransferBasketFromRecents(basketManager, lastBasket)

            // Notify completion of all tasks
            onUserCompletion()
        }
    }
}
