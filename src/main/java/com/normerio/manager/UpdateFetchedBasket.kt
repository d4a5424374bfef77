/*
 * Publishes a fetched basket result on the IO dispatcher. A success gets its time adjusted when it
 * has products, then optionally updates the manager's flows; every outcome becomes the fetch
 * state.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.domain.util.updateValue
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketFetchState
import com.normerio.services.basket.BasketManagerLogic
import com.normerio.services.basket.BasketTimeAdjustment
import kotlinx.coroutines.withContext

/**
 * The logic to set the latest fetched basket into the [BasketManagerImpl]
 * */
private suspend fun BasketManagerImpl.handleBasketResult(
    result: ApiResult<Basket>,
    update: Boolean?
): ApiResult<Basket> {
    return withContext(dispatchProvider.io) {
        var fetchApiResult = result
        if (fetchApiResult is ApiResult.Success) {
            val basket = fetchApiResult.data
            // A null store number is sent as 0; the calendar feeds both the time adjustment and
            // the flow update.
            val res = restaurantService.fetchRestaurantCalendarForToday(basket.storeNumber ?: 0L)
            //If no product is added then no need to adjust the time.
            if (basket.products.isNotNullOrEmpty()) {
                val timeStatus: BasketTimeAdjustment =
                    BasketManagerLogic.determineBasketTimeAdjustment(
                        fetchApiResult,
                        res,
                        sharedPrefs.hasUserSetBasketTime(
                            basket.id!!
                        )
                    )
                // The adjusted result replaces the fetched one, so an adjustment failure is what
                // gets returned.
                fetchApiResult = adjustBasketTime(timeStatus)
            }
            val basketAdjusted = (fetchApiResult as? ApiResult.Success<Basket>)?.data
            // Flows change only when update is true; null or false skips them.
            if (basketAdjusted != null && update == true) {
                updateBasketManagerFlows(basketAdjusted, res)
            }
        }
        // Failures are published too, not only successes.
        basketFetchState.updateValue(
            BasketFetchState.Fetched(fetchApiResult)
        )
        fetchApiResult
    }
}
