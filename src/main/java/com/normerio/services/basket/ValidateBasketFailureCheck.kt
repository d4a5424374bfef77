/*
 * Checks a basket validation failure; any failure other than an OloError creates a GeneralFailure
 * with a fixed message.
 */
package com.normerio.services.basket

import com.normerio.network.retrofit.ApiResult

private object ValidateBasketFailureCheck: (ApiResult.Failure) -> Unit {
    override fun invoke(it: ApiResult.Failure) {
        if (it !is ApiResult.Failure.OloError)
                ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
    }

}
