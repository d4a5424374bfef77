/*
 * Removes the user-applied reward through removeUserAppliedReward and returns that basket result.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult

internal suspend fun BasketManagerImpl.removeRewardWrongApplied(): ApiResult<Basket> = removeUserAppliedReward()
