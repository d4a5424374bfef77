/*
 * Post-processes a basket fetch. On success it loads today's restaurant calendar, adjusts the
 * basket time when the basket has products, and refreshes the manager's basket flows only when
 * update is true. Success or failure, the final result is stored as Fetched in basketFetchState
 * and returned.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.network.retrofit.ApiResult

internal suspend fun BasketManagerImpl.handleBasketResultFetch(thisHandleBasketResult: ApiResult<Basket>, update: Boolean?): ApiResult<Basket> {
    var result = thisHandleBasketResult
    if (result is ApiResult.Success) {
        // A missing store number falls back to 0.
        val calander = restaurantService.fetchRestaurantCalendarForToday(result.data.storeNumber ?: 0L)
        if (result.data.products.isNotNullOrEmpty()) {
            // The adjusted basket replaces the original result
            result = adjustBasketTime(
                BasketManagerLogic.determineBasketTimeAdjustment(
                    result,
                    calander,
                    sharedPrefs.hasUserSetBasketTime(result.data.id!!)
                )
            )
        }
        // Checked again because result may have been replaced by the adjusted basket.
        if (result is ApiResult.Success) {
            result.data?.also { nonNullBasket ->
                if (update == true) {
                    updateBasketManagerFlows(nonNullBasket, calander)
                }
            }
        }
    }

    updateValue(basketFetchState, BasketFetchState.Fetched(result))
    return result
}
