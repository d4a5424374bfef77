/*
 * Runs on the manager's application scope once the user confirms: with an active basket UUID it
 * adds the favorite to that basket, otherwise it switches to the temporary basket, and either way
 * it refreshes the basket before calling the completion callback.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.domain.model.Favorite
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.launch

internal class AddFavoriteOrSwitchBasket(
    private val basketManager: BasketManagerImpl,
    private val activeBasketUUID: String?,
    private val tempBasket: ApiResult<Basket>,
    private val favorite: Favorite
) : (() -> Unit) -> Unit {
    override fun invoke(onUserCompletion: () -> Unit) {
        basketManager.applicationScope.launch {
            if (activeBasketUUID != null) {
                // Add favorites to the current basket
                basketManager.basketRepo.addFavoritesToCurrentBasket(activeBasketUUID, favorite)
                basketManager.refreshBasket()
            } else {
                // Switch to the temporary basket and refresh it
                val basketFromTemp = (tempBasket as ApiResult.Success<Basket>).data
                basketManager.switchToBasket(basketFromTemp)
                basketManager.refreshBasket()
            }
            onUserCompletion()
        }
    }
}
