/*
 * Clears the basket's tip by applying a zero tip amount.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

//Clears basket tip
internal suspend fun BasketManagerImpl.clearTip(): ApiResult<Basket> {
    return applyTip(0.toFloat())
}
