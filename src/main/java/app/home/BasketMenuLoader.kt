/*
 * Chooses the home carousel's content from the basket fetch state. A successful basket with a
 * positive store number loads that store's menu. No basket, or a missing store number, falls back
 * to recent orders when there are any and to a nearby-restaurant fetch otherwise. The view model
 * supplies the services and these follow-up actions.
 */
package app.home

import androidx.lifecycle.MediatorLiveData
import com.normerio.domain.model.Basket
import com.normerio.domain.model.HomeMenuType
import com.normerio.domain.model.ProductCategories
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.basket.BasketFetchState

internal class BasketMenuLoader(
    private val state: BasketFetchState?,
    private val owner: HomeViewModel,
    private val liveData: MediatorLiveData<CarouselState>
) {
    suspend operator fun invoke() {
        when (state) {
            // Null or in-flight state leaves the carousel as it is.
            null, is BasketFetchState.Fetching -> return
            is BasketFetchState.Fetched -> {
                // A finished fetch that did not succeed falls out of the when and changes nothing.
                if (state.result is ApiResult.Success) {
                    val storeId = (state.result as ApiResult.Success<Basket>).data.storeNumber
                    // A null, zero or negative store number, for example 0, is handled the same
                    // way as having no basket.
                    if (storeId == null || storeId <= 0L) {
                        if (owner.recentOrders.value.isNullOrEmpty()) owner.startNearbyFetch(liveData)
                        else owner.collectRecentOrders(liveData)
                        return
                    }
                    owner.menuService.getMenu(storeId).onSuccess { categories ->
                        onBasketMenuLoaded(owner, storeId, liveData, categories)
                    }
                    return
                }
            }
            is BasketFetchState.NoBasket -> {
                if (owner.recentOrders.value.isNullOrEmpty()) owner.startNearbyFetch(liveData)
                else owner.collectRecentOrders(liveData)
                return
            }
            else -> return
        }
    }

    /**
     * Marks the basket's store as the selected restaurant before it publishes the mapped
     * categories.
     */
    private fun onBasketMenuLoaded(
        owner: HomeViewModel,
        storeId: Long?,
        liveData: MediatorLiveData<CarouselState>,
        categories: ProductCategories
    ) {
        owner.setHomeMenuType(HomeMenuType.SelectedRestaurant(storeId))
        liveData.value = owner.mapProductCategories(categories)
    }
}
