/*
 * Keeps the menu state in observables the child screens bind to. loadMenu fetches the resolved
 * restaurant's menu into categoriesState, search filters that copy into menuCategoriesFlow, and
 * the header fields map BasketManager's flows into LiveData. Reorders and favourites run through
 * BasketManager and come back through the two reorder request streams. loadingState, shared by the
 * two loading flows, is raised before each request and dropped when it ends. Navigation leaves
 * through emitNavigationEvent and normerioController, and analyticsManager hears of searches, tab
 * views and additions to the bag.
 */
package app.menu

import android.app.Application
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.base.BaseViewModel
import app.home.ReorderCallbackHandler
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.logic.getHandOffHoursAndStatus
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.MenuCategories
import com.normerio.domain.model.MenuCategoriesItem
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.toDeliveryMode
import com.normerio.domain.util.DrawableState
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.FavoritesLoadState
import com.normerio.services.FirebaseService
import com.normerio.services.MenuService
import com.normerio.services.RecentOrdersState
import com.normerio.services.basket.BasketManager
import com.normerio.services.basket.ReorderUserRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The menu tab (OrderFragment) and its three child tabs: the menu with its category bar and search,
 * the favourites and the recent orders. Shared by the children through their parent fragment.
 */
class MenuViewModel(
    app: Application,
    private val menuService: MenuService,
    private val basketManager: BasketManager,
    private val firebaseService: FirebaseService,
) : BaseViewModel(app), MenuItemCallback {

    val selfAlias: MenuViewModel get() = this
    val selfReference: MenuViewModel get() = this
    /**
     * Read once, when the view model is created, so it keeps the resource value of that
     * configuration.
     */
    val isTabletLayout: Boolean = getBooleanResource(R.bool.is_tablet_layout)

    // ==================== Menu ====================

    /** The whole menu of the selected restaurant, one entry a category. */
    val categoriesState = ObservableField<ArrayList<MenuCategories>>()
    /** Set once a menu has been placed in categoriesState; the category bar then attaches. */
    val productClickFlow = SingleLiveEvent<Boolean>()
    /**
     * Carries an index into categoriesState for the category bar to scroll to.
     */
    val categoryScrollEvents = SingleLiveEvent<Int>()
    val readArgsFlow = SingleLiveEvent<Boolean>()
    /**
     * Starts on the first child tab.
     */
    val selectedTab = MutableLiveData(0)

    var savedRestaurantId: Long? = null
    /**
     * Set by loadMenu to the resolved restaurant before the request goes out. While it is null,
     * search and wine club analytics send its toString(), and the tab view events send 0.
     */
    var selectedVendorId: Long? = null
        private set
    /** A product to open once the menu has loaded (menu deep link / arguments). */
    var chainProductId: Long? = null
    var prevCategory2 = 0
        private set

    /**
     * Read at each call, so it follows the latest properties FirebaseService holds.
     */
    val wineClubProperties get() = firebaseService.wineClubProperties.value

    // ==================== Search ====================

    val searchQueryFlow = MutableLiveData<String?>()
    val searchActiveFlow = MutableLiveData(false)
    val searchClearedFlow = MutableLiveData(false)
    /** Search results; null while no search has run. */
    val menuCategoriesFlow = MutableLiveData<List<MenuCategories>?>()
    val searchEmptyFlow = MutableLiveData(false)
    val searchHintFlow = MutableLiveData<String>()
    /**
     * Kotlin names the getter of an is-prefixed property after the property itself; JvmName gives
     * it getIsLoadingFlow for Java callers. The value is true while search results are present.
     */
    @get:JvmName("getIsLoadingFlow")
    val isLoadingFlow: LiveData<Boolean> = menuCategoriesFlow.map { !it.isNullOrEmpty() }
    /**
     * True only when a search ran and matched nothing; null, meaning no search, gives false.
     */
    val filteredCategoriesFlow: LiveData<Boolean> = menuCategoriesFlow.map { it != null && it.isEmpty() }
    val drawableStateFlow: LiveData<DrawableState> = MutableLiveData(DrawableState.Empty)
    /**
     * Lets a view hand off clearing the search as a plain function.
     */
    val refreshCallback: () -> Unit = { clearSearch() }

    // ==================== Header ====================

    val restaurantNameFlow: LiveData<String?> = basketManager.basketRestaurantName.asLiveData()
    val handOffTypeFlow: LiveData<HandOffType?> = basketManager.basketHandoffType.asLiveData()
    /**
     * No handoff type gives no label.
     */
    val handOffLabelFlow: LiveData<String?> = handOffTypeFlow.map { type ->
        when (type) {
            HandOffType.DELIVERY -> getStringResource(R.string.handoff_delivery)
            HandOffType.CURBSIDE -> getStringResource(R.string.handoff_curbside)
            HandOffType.PICKUP -> getStringResource(R.string.handoff_pickup)
            null -> null
        }
    }
    val addressLabelFlow: LiveData<String?> = basketManager.basketDeliveryAddress.asLiveData().map { it?.streetAddress }
    val handOffEnabledFlow: LiveData<Boolean> = basketManager.basketRestaurant.asLiveData().map { it != null }
    /**
     * combine emits once both flows have a value, and again on each change; without a handoff type
     * the hours are worked out for DeliveryMode.BUSINESS.
     */
    val handOffHoursFlow = basketManager.basketRestaurantCalendar.combine(basketManager.basketHandoffType) { calendars, type ->
        calendars.getHandOffHoursAndStatus(type?.toDeliveryMode() ?: DeliveryMode.BUSINESS)
    }.asLiveData()

    // ==================== Favourites and recent orders ====================

    val favorites: LiveData<List<Favorite>> =
        menuService.userFavorites.map { (it as? FavoritesLoadState.Success)?.favorites ?: emptyList() }.asLiveData()
    /**
     * favorites turns any state other than Success into an empty list, so this is true while
     * loading or after a failure as well.
     */
    val emptyStateFlow: LiveData<Boolean> = favorites.map { it.isEmpty() }
    /**
     * Both loading flows expose the same loadingState, so flagLoading and hideLoading drive them
     * together.
     */
    val loadingFlow: MutableStateFlow<Boolean> get() = loadingState
    val recentOrdersFlow: LiveData<List<RecentOrder>> =
        menuService.recentOrdersFlow.map { (it as? RecentOrdersState.Success)?.recentOrders ?: emptyList() }.asLiveData()
    val isRecentOrdersEmptyFlow: LiveData<Boolean> = recentOrdersFlow.map { it.isEmpty() }
    /**
     * The same LiveData instance as isRecentOrdersEmptyFlow.
     */
    val noResultsFlow: LiveData<Boolean> = isRecentOrdersEmptyFlow
    /** The current menu's products, so a recent order can show which of its products are on it. */
    val productResultsFlow = ObservableField<List<Product>>()
    val isResendVisitFormLoadingFlow: MutableStateFlow<Boolean> get() = loadingState

    /** Recent orders reordered from the recents tab (OrderFragment shows the dialogs). */
    val reorderRequests: LiveData<ReorderUserRequest> = SingleLiveEvent()
    /** Favourites reordered from the favourites tab (ReorderFragment shows the dialogs). */
    val reorderUserRequestFlow: LiveData<ReorderUserRequest?>? = SingleLiveEvent()
    /**
     * Set through notifyMoreItems and passed to the bag when addProductsToBasket opens it.
     */
    private var moreItems = false

    /**
     * Wires the reorder handler to this view model: bag navigation goes to openBag and cart
     * analytics to trackAddToCart. Menu categories fall back to an empty ProductCategories when
     * MenuService has none loaded.
     */
    val menuCallbacks = ReorderCallbackHandler(
        navigateToBag = { more -> openBag(more) },
        addToCartEvent = { isFavorite, products -> trackAddToCart(isFavorite, products) },
        getMenuCategories = { menuService.allCategories ?: ProductCategories(emptyList(), null) },
        modalClickEvent = { category, action, type -> analyticsManager.confirmReorderModalClickEvent(category, action, type) },
        modalClosedEvent = { category, method, type -> analyticsManager.reorderModalClosedEvent(category, method, type) },
    )

    /** Asks for a restaurant first when none is chosen. */
    fun requestLocationCheck() {
        // Uses the same lookup as loadMenu with no restaurant given, so the sheet opens only when
        // neither the basket nor the selection names one.
        if (restaurantId(null) == null) normerioController.locationSheetEvent.value = true
    }

    /**
     * Order of preference: the id passed in, then the basket's restaurant, then the selected
     * restaurant id. For example, loadMenu(null) with a basket at restaurant 42 loads 42.
     */
    private fun restaurantId(requested: Long?): Long? =
        requested ?: basketManager.basketRestaurant.value?.id ?: basketManager.selectedRestaurantIDFlow.value

    fun loadMenu(restaurantId: Long?) {
        // When no restaurant resolves it returns before raising the loading state.
        val storeNumber = restaurantId(restaurantId) ?: return
        selectedVendorId = storeNumber
        flagLoading()
        viewModelScope.launch {
            // Other ApiResult kinds are ignored; hideLoading runs after every outcome.
            when (val result = menuService.getMenu(storeNumber)) {
                is ApiResult.Success -> {
                    categoriesState.set(toMenuCategories(result.data))
                    // Flattens every category's products into one list for the recent orders tab.
                    productResultsFlow.set(result.data.categories.flatMap { it.products })
                    productClickFlow.value = true
                    // Opens a pending product only for an id above 0, clearing it first so that a
                    // later reload does not open it again.
                    chainProductId?.takeIf { it > 0 }?.let {
                        chainProductId = null
                        openProductDetail(it)
                    }
                }
                is ApiResult.Failure -> handleApiFailure(result)
                else -> Unit
            }
            hideLoading()
        }
    }

    /**
     * Puts each category's whole product list into a single MenuCategoriesItem; isOnlyOffers is
     * left at its default here, unlike in search.
     */
    private fun toMenuCategories(menu: ProductCategories): ArrayList<MenuCategories> =
        menu.categories.mapTo(ArrayList()) { category ->
            MenuCategories(category.id, category.name, arrayOf(MenuCategoriesItem(category.products)))
        }

    /** Matches product names and descriptions, case-insensitively; a category keeps its matches. */
    fun search(query: String) {
        // Filters the loaded menu rather than making a new request, so before any menu loads every
        // search comes back empty. An empty query matches every product, since contains of an
        // empty string is true; "chick" matches "Chicken Tenders".
        val results = categoriesState.get().orEmpty().mapNotNull { category ->
            val found = category.listOfItems.flatMap { it.product }.filter {
                it.name.contains(query, true) || it.description.contains(query, true)
            }
            if (found.isEmpty()) null
            else MenuCategories(category.id, category.name, arrayOf(MenuCategoriesItem(found)), category.isOnlyOffers)
        }
        menuCategoriesFlow.value = results
        searchEmptyFlow.value = results.isEmpty()
        // The no-results hint is set for every query, whether or not anything matched.
        searchHintFlow.value = getStringResource(R.string.menu_search_no_results, query)
        analyticsManager.searchMenuItemsClick(selectedVendorId.toString(), query, if (results.isEmpty()) "no results" else "results")
    }

    /**
     * Resetting the results to null rather than empty makes isLoadingFlow and
     * filteredCategoriesFlow both false.
     */
    fun clearSearch() {
        searchQueryFlow.value = ""
        searchActiveFlow.value = false
        searchEmptyFlow.value = false
        menuCategoriesFlow.value = null
    }

    fun setPrevCategory(position: Int) {
        prevCategory2 = position
    }

    fun onCategoryChange(categoryId: Long?) {
        // The index is -1 both when no menu is loaded and when no category has the id; neither
        // case posts a scroll.
        val index = categoriesState.get()?.indexOfFirst { it.id == categoryId } ?: -1
        if (index >= 0) categoryScrollEvents.value = index
    }

    fun selectRestaurant(restaurantId: Long) {
        savedRestaurantId = restaurantId
    }

    fun openProductDetail(productId: Long) = handleProductDetailsNavigation(productId)

    override fun onProductClick(productId: Long) = openProductDetail(productId)

    /**
     * The position is posted unchanged as the scroll index, so it must count categories the same
     * way categoriesState does.
     */
    override fun onCategoryClick(position: Int) {
        categoryScrollEvents.value = position
    }

    override fun onSubcategoryClick(position: Int) {
        categoryScrollEvents.value = position
    }

    override fun onRecentOrderClick(recentOrder: RecentOrder) {
        // The loading state stays raised until the screen calls onReorderRequestReceived or
        // resetReorderState.
        flagLoading()
        viewModelScope.launch { reorderRequests.set(basketManager.basketRequest(recentOrder)) }
    }

    fun reorderFavoriteItem(favorite: Favorite) {
        flagLoading()
        viewModelScope.launch { reorderUserRequestFlow?.set(basketManager.basketRequest(favorite)) }
    }

    fun showRemoveFavoriteDialog(favorite: Favorite, cancelDeleteClicked: () -> Unit) {
        // Confirming deletes the favourite; cancelling runs the caller's callback.
        showModal(
            ModalData(
                title = R.string.remove_favorite_title,
                okButtonTextRes = R.string.yes,
                okButtonClick = { deleteFavorite(favorite) },
                cancelButtonTextRes = R.string.cancel,
                cancelButtonClick = cancelDeleteClicked,
                cancelButtonVisible = true,
            )
        )
    }

    private fun deleteFavorite(favorite: Favorite) {
        // A favourite without an id is skipped silently; only a failed delete is reported.
        val id = favorite.id ?: return
        viewModelScope.launch {
            (menuService.deleteUserFavorite(id) as? ApiResult.Failure)?.let { handleApiFailure(it) }
        }
    }

    fun resetReorderState() = hideLoading()

    fun onReorderRequestReceived() = hideLoading()

    /**
     * Needs both an active basket and at least one product in it.
     */
    fun hasBasketItems(): Boolean = basketManager.hasActiveBasket() && basketManager.basketProductCount.value > 0

    fun notifyMoreItems(more: Boolean) {
        moreItems = more
    }

    /** Adds a favourite's products one by one, then opens the bag. */
    fun addProductsToBasket(products: List<BasketProduct>) {
        flagLoading()
        viewModelScope.launch {
            // Adds products in turn and stops at the first failure, which leaves earlier products
            // in the basket and skips analytics and navigation. Choices without an optionID are
            // dropped, and missing instructions are sent as empty.
            for (product in products) {
                val result = basketManager.addProduct(
                    idProduct = product.productId,
                    quantity = product.quantity,
                    options = product.choices.mapNotNull { it.optionID },
                    specialInstructions = product.specialInstructions.orEmpty(),
                    recipient = product.recipient,
                )
                if (result is ApiResult.Failure) {
                    hideLoading()
                    handleApiFailure(result)
                    return@launch
                }
            }
            // Always tracked as an addition from favourites.
            trackAddToCart(true, products)
            hideLoading()
            openBag(moreItems)
        }
    }

    private fun openBag(moreItems: Boolean) {
        val bag = GlobalActions.factory.cartAction()
        // The bag action supplies the id, but its arguments are replaced by a bundle holding only
        // moreItems.
        emitNavigationEvent(NavEvent.Directions(object : NavDirections by bag {
            override val arguments = bundleOf("moreItems" to moreItems)
        }))
    }

    private fun trackAddToCart(isFavorite: Boolean, products: List<BasketProduct>) {
        // Sends store number 0 when no basket is active.
        analyticsManager.addToCartFavoritesOrRecentsEvent(
            basketManager.activeBasket.value?.storeNumber ?: 0L,
            products,
            if (isFavorite) com.normerio.infrastructure.AnalyticsManager.FindingMethod.FAVORITES
            else com.normerio.infrastructure.AnalyticsManager.FindingMethod.RECENTS,
            menuService.allCategories,
        )
    }

    /**
     * Shows a toast with the product_added_to_bag message.
     */
    fun showErrorToast() {
        normerioController.showToast(ToastUiModel(message = getStringResource(R.string.product_added_to_bag)))
    }

    /**
     * The tab view events report vendor 0 before any menu has loaded.
     */
    fun trackRecentTabView() = analyticsManager.viewRecentTabView(selectedVendorId ?: 0L)

    fun trackFavoritesTabView() = analyticsManager.viewFavoriteMenuTabClicked(selectedVendorId ?: 0L)

    fun onWineClubClick() {
        // The analytics event fires before navigating to the wine club landing screen.
        analyticsManager.promotionalWineCLick(wineClubProperties, selectedVendorId.toString())
        emitNavigationEvent(NavEvent.Directions(androidx.navigation.ActionOnlyNavDirections(R.id.wineClubLanding)))
    }

    /**
     * Hands the current vendor, possibly null, to the locations flow.
     */
    fun onCheckoutClick() = normerioController.openLocations(selectedVendorId)

    fun startLogin() = normerioController.login()

    fun startSignUp() = normerioController.signUp()
}
