package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

//Removes the reward applied by the user.
private suspend fun BasketManagerImpl.removeRewardWrongApplied(): ApiResult<Basket> {
    // Delegates directly to removeUserAppliedReward and returns its result unchanged.
    return removeUserAppliedReward()
}
