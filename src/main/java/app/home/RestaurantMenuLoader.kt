/*
 * Loads the menu of the first restaurant in the list into the home carousel as the closest
 * restaurant. An empty list shows the what's-new carousel instead.
 */
package app.home

import androidx.lifecycle.MediatorLiveData
import com.normerio.domain.model.HomeMenuType
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.Restaurant
import com.normerio.network.retrofit.onSuccess

internal class RestaurantMenuLoader(
    private val restaurants: List<Restaurant>,
    private val liveData: MediatorLiveData<CarouselState>,
    private val owner: HomeViewModel
) {
    suspend operator fun invoke() {
        val nearest = restaurants.firstOrNull()
        if (nearest == null) {
            liveData.value = CarouselState.WhatsNewCarousel
            return
        }
        // An active basket takes precedence. A restaurant id of zero or less, such as 0, is not
        // fetched. Both cases leave the carousel unchanged.
        if (owner.basketManager.hasActiveBasket() || nearest.id <= 0L) return
        owner.menuService.getMenu(nearest.id).onSuccess { categories ->
            onMenuLoaded(owner, restaurants, liveData, categories)
        }
    }

    private fun onMenuLoaded(
        owner: HomeViewModel,
        restaurants: List<Restaurant>,
        liveData: MediatorLiveData<CarouselState>,
        categories: ProductCategories
    ) {
        // first() is the same nearest entry and cannot throw here, because the empty case returned
        // earlier.
        owner.setHomeMenuType(HomeMenuType.ClosestRestaurant(restaurants.first().id))
        liveData.value = owner.mapProductCategories(categories)
    }
}
