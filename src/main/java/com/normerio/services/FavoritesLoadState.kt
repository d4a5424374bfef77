/*
 * Models favorites loading as a loaded list, an API failure, or the in-progress Loading singleton.
 */
package com.normerio.services

import com.normerio.domain.model.Favorite
import com.normerio.network.retrofit.ApiResult

sealed class FavoritesLoadState {
    data class Success(val favorites: List<Favorite>) : FavoritesLoadState()
    data class Failure(val result: ApiResult.Failure) : FavoritesLoadState()
    object Loading : FavoritesLoadState()
}
