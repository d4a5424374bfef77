/*
 * Declares the menu and order-history contract: a store's menu, single products, the user's
 * favourites, recent orders and disclaimers, plus product category and image lookups. Long-lived
 * state is exposed as read-only StateFlows, while suspend functions do the network work and return
 * ApiResult values that callers branch on.
 */
package com.normerio.services

import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.model.CarDetails
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Image
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.Restaurant
import com.normerio.network.dto.Disclaimers
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.StateFlow

interface MenuService {
    val imagePathFlow: StateFlow<String?>
    /**
     * Unlike the other state here this is a plain nullable property, so callers read a snapshot
     * and are not notified when the menu changes.
     */
    val allCategories: ProductCategories?
    val userFavorites: StateFlow<FavoritesLoadState>
    val disclaimersItem: StateFlow<Disclaimers?>
    val recentOrdersFlow: StateFlow<RecentOrdersState>
    suspend fun fetchProduct(productNumber: Long, storeNumber: Long) : ApiResult<Product>
    suspend fun fetchUserFavorites() : ApiResult<List<Favorite>>
    suspend fun getMenu(storeNumber: Long): ApiResult<ProductCategories>
    suspend fun addUserFavorite(basketGUID: String, description: String) : ApiResult<List<Favorite>>
    suspend fun deleteUserFavorite(favoriteId: Long) : ApiResult<List<Favorite>>
    suspend fun fetchAuthorizedUserRecentOrders(): ApiResult<List<RecentOrder>>
    suspend fun fetchRecentOrder(id: String): ApiResult<RecentOrder>
    suspend fun fetchAnonymousUserData()
    /**
     * Both arguments default to null, so callers may ask for defaults without a hand-off type or
     * restaurant.
     */
    fun getUserDefaults(handOffType: HandOffType? = null, restaurant: Restaurant? = null) : DefaultOrderStatus
    fun currentOrdersFlow(): StateFlow<List<RecentOrder>>
    fun recentCurbsideCarDetailsFlow(): StateFlow<CarDetails?>
    fun clearRecentOrders()
    fun clear()
    fun getProductCategory(productId: Long) : String?
    fun getProductImages(productId: Long) : List<Image>?
    fun getProductImagesByName(productName: String): List<Image>?
}
