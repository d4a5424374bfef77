/*
 * Chooses the home carousel content from the recent-orders state. When the first recent order
 * names a positive vendor and no basket is active, it loads that vendor's menu and passes the
 * mapped categories to liveData.n; otherwise it passes CarouselState.WhatsNewCarousel. A loaded
 * menu also records HomeMenuType.RecentRestaurant for that vendor.
 */
package app.home

import androidx.lifecycle.N_2
import com.normerio.domain.model.HomeMenuType
import com.normerio.domain.model.ProductCategories
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.RecentOrdersState

class RecentRestaurantLoader(
    private val liveData: N_2<CarouselState>,
    private val homeViewModel: HomeViewModel

) {
    private fun onCategoriesLoaded(
        liveData: N_2<CarouselState>,
        homeViewModel: HomeViewModel,
        vendorId: Long,
        categories: ProductCategories
    ) {
        liveData.n(homeViewModel.mapProductCategories(categories))

        // Track the menu that was loaded so we know which restaurant menu is being displayed
        homeViewModel.setHomeMenuType(HomeMenuType.RecentRestaurant(vendorId))
    }

    private fun onMenuError(
        liveData: N_2<CarouselState>,
        failure: ApiResult.Failure
    ) {
        liveData.n(CarouselState.WhatsNewCarousel)
    }

    suspend operator fun invoke(recentOrderState: RecentOrdersState) {
        // Null for a non-Success state, an empty order list or a missing vendorID; a first
        // vendorID of 42 gives 42L.
        val vendor: Long? =
            (recentOrderState as? RecentOrdersState.Success)
                ?.recentOrders
                ?.firstOrNull()
                ?.vendorID
                ?.toLong()

        if (vendor == null) {
            liveData.n(CarouselState.WhatsNewCarousel)
            return
        }
        // A vendor of 0 or below counts as absent, and an active basket also keeps the default
        // carousel.
        if (homeViewModel.getBasketManager().hasActiveBasket() || vendor <= 0) {
            liveData.n(CarouselState.WhatsNewCarousel)
            return
        }

        val categoryResult = homeViewModel.menuService().getMenu(vendor)
        val unused = categoryResult.onSuccess { keys ->
            onCategoriesLoaded(liveData, homeViewModel, vendor, keys)
        }.onError { failure ->
            onMenuError(liveData, failure)
        }
        // If the onSuccess/onError chain evaluates to null, the default carousel is posted too.
        unused ?: liveData.n(CarouselState.WhatsNewCarousel)
    }
}
