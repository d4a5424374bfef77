/*
 * States of a basket load: in progress, no basket, or finished with an API result that may be a
 * success or not.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

sealed class BasketFetchState {
    data object Fetching : BasketFetchState()
    data object NoBasket : BasketFetchState()
    data class Fetched(val result: ApiResult<Basket>) : BasketFetchState()
}
