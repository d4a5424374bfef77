/*
 * Exposes the user's favorites from MenuService and handles ordering and deleting them through one
 * shared loading flag. Ordering checks restaurant availability, then asks BasketManager for a
 * ReorderUserRequest and publishes it in reorderRequest. The reorder flow then reports back
 * through favoritesListener, which routes its callbacks to navigation, dismissal and analytics.
 * Deleting always goes through a confirmation modal before the service call runs.
 */
package app.favorites

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import app.home.ReorderCallbackHandler
import com.normerio.R
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.ProductCategories
import com.normerio.infrastructure.AnalyticsManager.FindingMethod
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.onError
import com.normerio.services.FavoritesLoadState
import com.normerio.services.MenuService
import com.normerio.services.basket.ReorderUserRequest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FavoritesViewModel(
    application: Application,
    val menuService: MenuService,
    val basketManager: BasketManager,
    normerioSharedPref: NormerioSharedPrefs
) : BaseViewModel(application) {

    /**
     * This is a one-shot value: after setPendingFavoriteId(5), the first consumePendingFavoriteId
     * returns 5 and a second call returns null.
     */
    private var pendingFavoriteId: Long? = null

    /**
     * Any state other than Success maps to an empty list, so the UI sees a load that is still
     * running or has failed the same way as having no favorites.
     */
    val favorites: LiveData<List<Favorite>> = menuService.userFavorites
        .map { state -> if (state is FavoritesLoadState.Success) state.favorites else emptyList() }
        .asLiveData()

    val loading = MutableLiveData(false)
    /**
     * The preference is read once at construction, so the hint only hides once the preference
     * records that the user has deleted favorites.
     */
    val deleteHintVisible = MutableLiveData(!normerioSharedPref.hasUserDeletedFavs())
    val dismissEvent = LiveEvent<Unit>()
    val resetEvent = LiveEvent<Unit>()


    val reorderRequest = MutableLiveData<ReorderUserRequest>()

    /**
     * Add-to-cart and basket-removal callbacks go only to analytics. Bag navigation shows
     * pagination, menu navigation opens the basket, and the dismiss callbacks clear the reorder or
     * fire dismissEvent.
     */
    val favoritesListener = ReorderCallbackHandler(
        navigateToBag = { moreItems ->
            showPagination(moreItems)
        },

        onDismiss = { dismissReorder() },

        navigateToMenu = { openBasket() },

        dismissFragment = { fireDismiss() },

        addToCartEvent = { _, products ->
            addFavoritesToCart(products)
        },

        modalClickEvent = { category, action, type ->
            analyticsManager.confirmReorderModalClickEvent(
                category,
                action, type
            )
        },

        modalClosedEvent = { category, action, type ->
            analyticsManager.reorderModalClosedEvent(
                category,
                action, type
            )
        },

        removeProductsEvent = { oldBasket, rebootCategories ->
            reportReplacedBasket(oldBasket, rebootCategories)
        },
    )

    private fun reportReplacedBasket(oldBasket: Basket?, rebootCategories: ProductCategories?) {
        // Nothing is reported when the old basket is null or empty; a missing store number is
        // reported as 0.
        oldBasket?.products?.takeIf { it.isNotEmpty() }?.let { products ->
            analyticsManager.removeFromCart(
                oldBasket.storeNumber ?: 0L, products,
                rebootCategories,
                FindingMethod.ADD_RECENTS
            )
        }
    }

    override fun showLoading() {
        loading.value = true
    }

    private fun orderFavoriteItem(favorite: Favorite) {
        // When the restaurant is unavailable, no request is made, the loading flag is left alone
        // and no order-click analytics are sent.
        if (!basketManager.restaurantIsAvailable()) {
            openBasket()
            return
        }

        showLoading()
        // The launch uses viewModelScope's default dispatcher, so direct .value writes are allowed
        // here. The analytics call below runs right away, before the request finishes.
        viewModelScope.launch {
            reorderRequest.value = basketManager.basketRequest(favorite)
            loading.value = false
        }
        analyticsManager.favoritesOrderClickedFavoriteList(
            favorite.name,
            basketManager.basketRestaurant.value?.id ?: 0L
        )
    }

    private fun onRemoveHeartClicked(favorite: Favorite) {
        analyticsManager.removeFavoriteHeartClicked(
            favorite.name,
            basketManager.basketRestaurant.value?.id ?: 0L
        )
        // A favorite without an id is deleted as id 0.
        deleteFavorite(favorite.id ?: 0L)
    }

    private fun deleteFavorite(favoriteId: Long) {
        showLoading()
        // The delete runs on the IO dispatcher, so loading is cleared by posting; the error branch
        // and the line after it both clear it.
        viewModelScope.launch(dispatcherProvider.io) {
            menuService.deleteUserFavorite(favoriteId)
                .onError {
                    handleApiFailure(it)
                    loading.postValue(false)
                }
            loading.postValue(false)
        }
    }

    /**
     * This only records analytics; it does not add anything to the basket. Without an active
     * basket, the store number is 0.
     */
    fun addFavoritesToCart(listProduct: List<BasketProduct>) {
        val basket = basketManager.activeBasket.value
        val storeNumber = basket?.storeNumber ?: 0L


        analyticsManager.addToCartFavoritesOrRecentsEvent(
            storeNumber,
            listProduct,
            FindingMethod.FAVORITES,
            menuService.allCategories
        )
    }

    fun dismissReorder() {

        // postValue may be applied later, while reorderRequest is cleared at once, so this must
        // run on the main thread.
        loading.postValue(false)
        reorderRequest.value = null
    }

    fun fireDismiss() {
        //<- must be called on UI thread
        dismissEvent.value = Unit
    }

    fun consumePendingFavoriteId(): Long? {
        val id = pendingFavoriteId
        pendingFavoriteId = null
        return id
    }

    fun showPagination(moreItems: Boolean) {
        // Pagination is always requested with true as its first argument; only moreItems varies.
        normerioController.showPagination(true, moreItems)
    }

    fun openBasket() {
        normerioController.openBasket()
    }

    fun orderFavorite(favorite: Favorite) {
        orderFavoriteItem(favorite)
    }

    fun setPendingFavoriteId(idFave: Long?) {
        pendingFavoriteId = idFave
    }


    fun showDeleteConfirmation(
        favorite: Favorite,
        cancelDeleteClicked: () -> Unit
    ) {
        // OK records analytics and deletes the favorite; cancel only runs the row's callback and
        // deletes nothing.
        showModal(
            ModalData(
                messageRes = R.string.modal_remove_favorite_header,
                okButtonTextRes = R.string.modal_remove_favorite_remove,
                okButtonClick = { onRemoveHeartClicked(favorite) },
                cancelButtonClick = { cancelDeleteClicked() },
                cancelButtonVisible = true
            )
        )
    }


    fun trackViewDestination() {
        analyticsManager.viewDestinationEvent(
            appRepository.getShoppingFavorites()
        )
    }


}
