/*
 * Adds a favorite to the active basket, or switches to tempBasket when there is none. It then
 * refreshes and notifies the caller.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.domain.model.Favorite
import com.normerio.network.retrofit.ApiResult

private suspend fun BasketManagerImpl.basketRequestFavoriteOrSwitch(
    activeBasketUUID: String?,
    tempBasket: ApiResult<Basket>,
    onUserCompletion: () -> Unit,
    favorite: Favorite,
) {
    if (activeBasketUUID != null) {
        basketRepo.addFavoritesToCurrentBasket(
            activeBasketUUID,
            favorite,
        )
    } else {
        // With no active basket, tempBasket must be a Success, or this cast throws.
        switchToBasket((tempBasket as ApiResult.Success<Basket>).data)
    }
    refreshBasket()
    onUserCompletion.invoke()
}
