package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

//Removes the coupon applied to the basket.
@Suppress("unused")
private suspend fun BasketManagerImpl.removeCouponWrongApplied(): ApiResult<Basket> {
    // Delegates directly to removeBasketCoupon and returns its result unchanged.
    return removeBasketCoupon()
}
