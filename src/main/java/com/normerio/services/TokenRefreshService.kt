/*
 * Performs one authorization refresh and returns the new OloAuthorization result.
 */
package com.normerio.services

import com.normerio.domain.model.OloAuthorization
import com.normerio.network.retrofit.ApiResult

interface TokenRefreshService {
    suspend fun performRefresh(): ApiResult<OloAuthorization>;
}
