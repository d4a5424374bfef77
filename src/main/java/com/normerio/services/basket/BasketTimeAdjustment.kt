package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

/**
 * Every adjustment carries the raw API result, so callers can read the basket or error whatever
 * variant the backend response mapped to.
 */
sealed class BasketTimeAdjustment(open val result: ApiResult<Basket>) {

    /**
     * Request time was sent to the backend and the result does not say anything about the basket being adjusted
     */
    data class Unchanged(override val result: ApiResult<Basket>) : BasketTimeAdjustment(result)

    /**
     * The first requested time, or one earlier, matched. The request time was sent to the backend for validation
     * and the time was left unchanged
     */
    data class PseudoAsap(override val result: ApiResult<Basket>) : BasketTimeAdjustment(result)

    /**
     * The backend was ok with the time requested
     */
    data class Asap(override val result: ApiResult<Basket>) : BasketTimeAdjustment(result)

    /**
     * A later time, or the same time was returned.
     * A dialog is shown requesting the user permission for the basket to be changed to the result time.
     * To confirm the user would recall the time API with the updated time
     */
    data class RequiresUserOverride(override val result: ApiResult<Basket>) : BasketTimeAdjustment(result)

    /**
     * Restaurant closed error event with the result from the API
     */
    data class RestaurantClosed(override val result: ApiResult<Basket>) : BasketTimeAdjustment(result)
}
