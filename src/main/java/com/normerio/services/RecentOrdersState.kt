/*
 * Models a recent-orders request as loading, a success carrying the orders, or a failure wrapping
 * the ApiResult failure.
 */
package com.normerio.services

import com.normerio.domain.model.RecentOrder
import com.normerio.network.retrofit.ApiResult

sealed class RecentOrdersState {
    object Loading : RecentOrdersState()
    data class Success(val recentOrders: List<RecentOrder>) : RecentOrdersState()
    data class Failure(val result: ApiResult.Failure) : RecentOrdersState()
}
