/*
 * Backs the home screen by turning basket, loyalty, menu, content-card, location and reservation
 * streams into LiveData and state flows that the screen observes, and by routing its taps to
 * navigation. Service flows become LiveData through asLiveData and are merged with the
 * combineLatest2/combineLatest3 helpers, so each derived value is recomputed whenever any of its
 * inputs emits. The products carousel is rebuilt each time the basket fetch state emits, and that
 * rebuild also sets homeMenuType and categoryName, which onHomeMenuSelected and carouselTitle read
 * later. Reservation cards change only after loadReservations runs; its results then decide where
 * onLoadReservation navigates. The private MainViewModel extensions at the end map the screen's
 * navigation names onto the activity-level view model.
 */
package app.home

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.ui.rewards.LocationHelper
import app.ui.rewards.LoyaltyUiState
import com.normerio.R
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.defaultCloseTime
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getTodayEndTimeOrDefault
import com.normerio.domain.logic.isCurrentOrder
import com.normerio.domain.logic.isCurrentReservation
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.domain.logic.toReorder
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.HomeCard
import com.normerio.domain.model.HomeMenuType
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.Reorder
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.BrazeManager
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.CurrentLocationService
import com.normerio.services.FavoritesLoadState
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyCallState
import com.normerio.services.LoyaltyService
import com.normerio.services.MenuService
import com.normerio.services.RecentOrdersState
import com.normerio.services.RestaurantService
import com.normerio.services.basket.ReorderUserRequest
import com.normerio.services.braze.uriToDestination
import com.normerio.services.radar.RadarService
import com.normerio.ui.compose.ui.nativeauth.signup.SignUpFragmentDirections
import app.navigation.NavEvent
import app.navigation.combineLatest2
import app.navigation.combineLatest3
import app.navigation.sortContentCards
import app.navigation.map as mapValue
import app.navigation.transformLiveData
import app.cards.CardUiModel
import ui.currentorder.RecentOrderItem
import ui.currentorder.ReservationCardState
import app.navigation.SingleLiveEvent
import com.normerio.GlobalActions
import com.normerio.MainViewModel
import com.normerio.NavigationState
import com.normerio.OpenState
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.braze.ContentCardData
import androidx.navigation.ActionOnlyNavDirections
import com.normerio.GlobalActions.factory as HomeGlobalActions
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.product2.ProductMapper
import app.ui.item.ItemViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Collections

/**
 * Every service is injected through the constructor, while analytics, navigation and loading
 * helpers are used as inherited BaseViewModel members.
 */
class HomeViewModel(
    app: Application,
    normerioUserAuthService: NormerioUserAuthService,
    val radarService: RadarService,
    val menuService: MenuService,
    private val basketManager: BasketManager,
    private val loyaltyService: LoyaltyService,
    private val restaurantService: RestaurantService,
    private val currentLocationService: CurrentLocationService,
    private val normerioPrefs: NormerioSharedPrefs,
    private val firebaseService: FirebaseService,
    private val reservationManager: ReservationManager,
    private val openTableManager: OpenTableManager,
    private val brazeManager: BrazeManager
) : BaseViewModel(app) {

    /**
     * Only mapProducts assigns this, and only when it finds home products. While it is null,
     * onHomeMenuSelected does nothing.
     */
    private var homeMenuType: HomeMenuType? = null

    /** Only the first content card impression is logged automatically. */
    private var contentCardImpressionLogged = false

    var selectedPosition: Int? = null

    /** The activity's view model carries the app-wide navigation that the home screen asks for. */
    private val navigator get() = normerioController

    /**
     * Lambdas handed to items and helpers call this, so they read the context when they need it
     * rather than holding a copy taken at construction.
     */
    private fun context() = context

    /**
     * Declared as LiveData but built as a SingleLiveEvent, so each posted basket request reaches
     * observers as a one-time event. reorderFavorite and reorderRecent post to it.
     */
    val reorderUserRequest: LiveData<ReorderUserRequest> = SingleLiveEvent<ReorderUserRequest>()

    // Flags
    val isUserAuthorized =
        normerioUserAuthService.isUserAuthorizedFlow().asLiveData().distinctUntilChanged()

    /**
     * Read by buttonState. hasBasketItems reads the underlying basketManager flow directly
     * instead.
     */
    private val basketProductCount = basketManager.basketProductCount.asLiveData()

    private val isBasketRestaurantOpen = basketManager.isBasketRestaurantOpenNow.asLiveData()

    private val basketRestaurant = basketManager.basketRestaurant.asLiveData()

    private val basketRestaurantCalendar = basketManager.basketRestaurantCalendar.asLiveData()

    // ==================== Reward Section ====================

    private val rewardValue = loyaltyService.rewardValueFlow().asLiveData()
    private val userCurrentPoints = loyaltyService.userCurrentPoints().asLiveData()
    private val maximumPoints = loyaltyService.maximumPointsFlow().asLiveData()
    private val pointsUntilReward = loyaltyService.pointsUntilUserReward().asLiveData()
    /**
     * True when the rewards wallet holds at least one reward. A null wallet counts as having no
     * rewards.
     */
    private val hasRewards =
        loyaltyService.rewardsWalletFlow().map { !it.isNullOrEmpty() }.asLiveData()
    /**
     * True only once the loyalty history call reports SUCCESS. Loading and error states both map
     * to false.
     */
    private val loyaltyHistoryLoaded =
        loyaltyService.loyaltyHistoryFlow().map { it is LoyaltyCallState.SUCCESS }.asLiveData()

    /**
     * Null until favorites load successfully. That lets reorderItems tell a list that has not
     * loaded from an empty one.
     */
    private val favorites =
        menuService.userFavorites.map { (it as? FavoritesLoadState.Success)?.favorites }.asLiveData()
    /**
     * Like favorites, this is null until the recent-orders call succeeds. It feeds the reorder
     * section, the order cards and the reorder lookups.
     */
    val recentOrders =
        menuService.recentOrdersFlow.map { (it as? RecentOrdersState.Success)?.recentOrders }.asLiveData()

    /**
     * To construct the data for the loyalty rewards row
     */
    val loyaltyUiState = LoyaltyUiState(
        rewardValue,
        userCurrentPoints,
        maximumPoints,
        pointsUntilReward,
        hasRewards,
        ::onLoginClicked,
        ::onSignUpClicked
    ) { app.applicationContext }

    /**
     * A null authorization value counts as logged out, so the logged-out state shows before the
     * auth flow first emits.
     */
    val isLoggedOut = isUserAuthorized.mapValue { it != true }

    /**
     * To determine if the loyalty banner should be visible
     */
    val showLoyaltyBanner =
        loyaltyUiState.combineLatest3(loyaltyHistoryLoaded, isUserAuthorized) { state, historyLoaded, isAuthorized ->
            state != null && historyLoaded == true && isAuthorized == true
        }

    /**
     * Title of the reorder section
     */
    val sectionTitle = recentOrders.combineLatest2(favorites) { recent, favs ->
        when {
            // Favorites take precedence: when both lists have items, the favorites title is
            // chosen.
            favs.isNotNullOrEmpty() -> getStringResource(2132018264)
            // Used only when there are no favorites. If neither list has items, the title is an
            // empty string.
            recent.isNotNullOrEmpty() -> getStringResource(2132018272)
            else -> ""
        }
    }

    // ==================== Menu Section ====================

    val reorderItems = recentOrders.combineLatest2(favorites) { recent, favs ->
        if (favs != null && recent != null) {
            // Both lists must have loaded (be non-null) before any card is built. Favorites then
            // win over recent orders, mirroring sectionTitle.
            when {
                favs.isNotEmpty() -> {
                    // This impression is tracked each time the combination recomputes with
                    // favorites present, not once per screen visit.
                    analyticsManager.trackViewInternalCampaignReorderCardFavorite()
                    // Each favorite is converted to a Reorder, so favorite and recent cards share
                    // the same tap handlers.
                    favs.map { fav ->
                        ItemViewModel(
                            fav.toReorder(),
                            ::onReorderSelected,
                            ::onReorderCardClick,
                            {},
                            { context() }
                        )
                    }
                }

                // Reached only when there are no favorites. An empty recent list falls through to
                // the empty result.
                recent.isNotEmpty() -> {
                    analyticsManager.trackViewInternalCampaignReorderCardRecent()
                    recent.map { recentOrder ->
                        ItemViewModel(
                            recentOrder.toReorder(),
                            ::onReorderSelected,
                            ::onReorderCardClick,
                            {},
                            { context() }
                        )
                    }
                }

                else -> emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Bundles the callbacks used by the reorder flow. Each one forwards to this view model's
     * navigation, loading or analytics helpers.
     */
    val reorderCallbacks = ReorderCallbackHandler(
        navigateToBag = { moreItems -> openReorderList(moreItems) },
        onDismiss = { hideLoading() },
        onClickOrder = { startNewOrder() },
        addToCartEvent = { isFavorite, products -> trackAddToCartFavoritesEvent(isFavorite, products) },
        getMenuCategories = { menuService.allCategories },
        modalClickEvent = { category, action, type ->
            analyticsManager.confirmReorderModalClickEvent(category, action, type)
        },
        modalClosedEvent = { category, action, type ->
            analyticsManager.reorderModalClosedEvent(category, action, type)
        },
        removeProductsEvent = { oldBasket, categories -> onBasketReplaced(oldBasket, categories) }
    )

    // ==================== Home Carousel Section ====================

    val contentCards = brazeService.contentCards().asLiveData().transformLiveData<List<ContentCardData>, List<CardUiModel>?> { list, mediator ->
        val cards = list?.let { it.sortContentCards() }?.map { data ->
            val card = HomeCard(
                data.id,
                data.cardDescription,
                data.buttonTitle,
                data.imageUrl,
                data.messageTitle,
                data.clickUrl
            )
            // Each card carries its click and impression handlers. The impression handler logs
            // later impressions as cards become visible.
            CardUiModel(card, ::onContentCardClicked, ::onContentCardImpression)
        }
        // The flag makes the automatic impression fire once for the view model's lifetime, on the
        // first emission that holds cards. That impression is for the first card after sorting.
        if (!contentCardImpressionLogged && cards.isNotNullOrEmpty()) {
            brazeService.logContentCardImpression(cards?.first()?.data?.cardId ?: "")
            contentCardImpressionLogged = true
        }
        mediator.value = cards
    }.defaultStateFlow()

    /**
     * Hidden for logged-out users even when reorder items exist. Both conditions must hold.
     */
    val showReorderSection = reorderItems.combineLatest2(isUserAuthorized) { items, isAuthorized ->
        items.isNotNullOrEmpty() && isAuthorized == true
    }

    /**
     * Every recent-orders emission launches a coroutine that builds the items, including a
     * restaurant fetch per pickup order. The mediator is updated when that work finishes, not at
     * once.
     */
    private val recentOrderCards = recentOrders.transformLiveData { list, mediator ->
        viewModelScope.launch {
            // A null recent list (not loaded or failed) yields null cards rather than an empty
            // list.
            mediator.value = list?.map { buildRecentOrderItem(it) }
        }
    }

    // ==================== Reservation ====================

    private var reservationCards = MutableLiveData<List<ReservationCardState>?>()

    /**
     * When this holds a list it replaces recentOrderCards as the source of current orders in
     * currentOrderCards.
     */
    private var recentOrderItems = MutableLiveData<List<RecentOrderItem>?>()

    /**
     * Reservation cards first, then the current orders
     */
    val currentOrderCards =
        recentOrderCards.combineLatest3(recentOrderItems, reservationCards) { recentItems, updatedItems, reservations ->
            val cards = mutableListOf<ReservationCardState>()
            // Reservation cards are added first so they lead the carousel. map is used here only
            // for its side effect of filling the list.
            reservations?.map { cards.add(it) }
            // Only orders that isCurrentOrder accepts become cards; past orders in the recent list
            // are left out.
            if (updatedItems == null) {
                recentItems
                    ?.filter { it.recentOrder?.isCurrentOrder() == true }
                    ?.map { cards.add(ReservationCardState(it)) }
            } else {
                updatedItems
                    .filter { it.recentOrder?.isCurrentOrder() == true }
                    .map { cards.add(ReservationCardState(it)) }
            }
            // The result is never null; with no reservations and no current orders it is an empty
            // list.
            cards
        }

    val isReservationLoading = MutableLiveData(false)

    /**
     * Starts with the default message. resetReservationState restores this same string, and
     * showReservations may choose another.
     */
    val reservationMessage = MutableLiveData(context().getString(2132017745))

    val carouselPosition = MutableLiveData<Int?>(null)

    /**
     * Example: one reservation plus one current order gives a size of 2, so this is true. A null
     * list counts as 0.
     */
    val hasMultipleOrderCards = currentOrderCards.mapValue { (it?.size ?: 0) > 1 }

    /**
     * The emitted fetch state itself is ignored; each emission just triggers a full rebuild of the
     * carousel.
     */
    val carouselState = basketManager.basketFetchState.asLiveData().transformLiveData { _, mediator ->
        viewModelScope.launch {
            // The home's products come from the basket restaurant's menu: it is loaded here (or taken
            // from the cache) when the app starts with a basket, before any visit to the menu tab.
            basketManager.selectedRestaurantIDFlow.value.takeIf { it > 0 }?.let { menuService.getMenu(it) }
            // The products carousel is published first. loadNearbyCarousel may then replace it
            // with WhatsNew.
            mediator.value = mapProducts(menuService.allCategories)
            loadNearbyCarousel(mediator)
        }
    }

    val carouselStateFlow = carouselState.defaultStateFlow()

    /**
     * Shared with the activity's view model, so sheets opened elsewhere also hide the order
     * status.
     */
    val isSheetVisible = normerioController.locationSheetEvent

    val hasActiveOrder = OrderStateHolder(
        menuService.currentOrdersFlow().asLiveData(),
        carouselState,
        menuService.userFavorites.asLiveData(),
        menuService.recentOrdersFlow.asLiveData()
    )

    /**
     * A null sheet value keeps the status hidden; the sheet must be explicitly false.
     */
    val showOrderStatus = hasActiveOrder.combineLatest2(isSheetVisible) { active, sheetVisible ->
        active == true && sheetVisible == false
    }

    /**
     * Pairs whether there is an active order with whether the recent-order cards are empty. A null
     * list counts as empty.
     */
    val orderCardsState = recentOrderCards.combineLatest2(hasActiveOrder) { list, active ->
        Pair(active == true, (list ?: emptyList()).isEmpty())
    }

    val rewardsWallet = loyaltyService.rewardsWalletFlow().asLiveData()

    val pointsUntilNextReward = loyaltyService.pointsUntilUserReward().asLiveData()

    val locationHelper = LocationHelper(this, analyticsManager) { context() }

    private val categoryName = MutableLiveData<String?>()

    val carouselTitle = carouselState.combineLatest2(categoryName) { state, name ->
        if (state != null) {
            // WhatsNew uses a fixed title resource. Every other carousel state shows the first
            // home category's name, which mapProducts sets.
            if (state is CarouselState.WhatsNew) getStringResource(2132017757) else name
        } else {
            null
        }
    }.defaultStateFlow()

    /**
     * True exactly when the carousel fell back to WhatsNew, whether from no nearby restaurants or
     * from a non-product carousel while a location was known.
     */
    val isCarouselUnavailable = carouselState.mapValue { it is CarouselState.WhatsNew }.defaultStateFlow()

    private val isLargeScreen = context().resources.getBoolean(2131034129)

    /**
     * The basket's active state is read directly from basketManager on each recompute. The three
     * combined inputs only decide when the label refreshes.
     */
    val buttonState =
        basketProductCount.combineLatest3(isBasketRestaurantOpen, basketRestaurant) { count, isOpen, restaurant ->
            val hasActiveBasket = basketManager.hasActiveBasket()
            // Null when no basket restaurant is known. Null is not false, so the closed branch
            // below cannot be taken without a restaurant.
            val supportsAdvanceOrders = restaurant?.supportsAdvanceOrders()
            if (!hasActiveBasket) {
                // With no active basket, the label is the same resource as the final fallback,
                // even if count or open state say otherwise.
                app.getString(2132018124)
            } else if (isOpen == false && supportsAdvanceOrders == false) {
                // The closed label needs the restaurant to be explicitly closed and explicitly
                // without advance orders. An open state of null does not match.
                app.getString(2132018871)
            } else if ((count ?: 0) > 0) {
                // An open or advance-order restaurant with at least one product gets this label. A
                // count of 0 or null falls to the default.
                app.getString(2132017227)
            } else {
                app.getString(2132018124)
            }
        }

    /**
     * A basket is taken to exist when the stored last active basket GUID is non-empty; the live
     * basket state is not consulted here.
     */
    val isRestaurantOpenNow = recentOrderCards.combineLatest2(basketRestaurantCalendar) { list, calendars ->
        isOrderingOpen(
            calendars?.getDefaultCalendar(),
            (list ?: emptyList()).any { it.recentOrder?.isCurrentOrder() == true },
            normerioPrefs.getLastActiveBasketGUID().length > 0
        )
    }

    /**
     * True when the parking spot value is neither null nor empty.
     */
    val isParkingSpotVisible = radarService.parkingSpotFlow().asLiveData().mapValue { !it.isNullOrEmpty() }

    val hasEnteredGeofence = radarService.enteredGeofenceFlow().asLiveData()

    fun onHomeMenuSelected(savedRestaurantId: Long) {
        // The type comes from the last carousel build. Only SelectedRestaurant can be set by the
        // code here, so the other branches depend on values assigned elsewhere.
        when (homeMenuType) {
            is HomeMenuType.SelectedRestaurant -> {
                navigator.openMenu()
            }

            is HomeMenuType.ClosestRestaurant -> {
                startNewOrder()
            }

            is HomeMenuType.RecentRestaurant -> {
                // The loading indicator is raised before the defaults call. It is lowered on
                // failure here; on success it is left for the menu screen to handle.
                flagLoading()
                analyticsManager.flagLTOOrder()
                viewModelScope.launch {
                    val status = menuService.getUserDefaults()
                    // Only saved curbside or delivery defaults can rebuild a basket. Any other
                    // status becomes a general failure, so the user sees the standard error
                    // handling.
                    val result = if (status !is DefaultOrderStatus.HasCurbsideRequiredDetails &&
                        status !is DefaultOrderStatus.HasDeliveryRequiredDetails
                    ) {
                        ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                    } else {
                        // The smart cast allows status.details here, since both allowed statuses
                        // carry details.
                        basketManager.defaultBasketRequest(status.details, isUserAuthorized.value == true)
                    }
                    result
                        .onSuccess { navigator.openMenu() }
                        .onError { failure ->
                            hideLoading()
                            // Shared error handling from the base view model; it runs after the
                            // loading indicator is lowered.
                            handleApiFailure(failure)
                        }
                }
            }

            else -> {}
        }
    }

    fun onLoginClicked() {
        // The first lambda handles success and the second handles failure or cancel. Both close
        // the auth sheet first, and only failures not cancelled by the user are logged as errors.
        launchLoginOnResult(
            {
                dismissAuthSheet()
                nativeAuthAnalytics.loginEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
            },
            { isUserCancelled, errorMessage ->
                dismissAuthSheet()
                // A user cancel closes the sheet quietly, without an error event.
                if (!isUserCancelled) {
                    nativeAuthAnalytics.loginErrorEvent(errorMessage, AuthMethod.SIGN_IN, AuthLabel.WEB_VIEW.value)
                }
            },
            AuthDestinationType.HOME_FRAGMENT,
            HomeNavDirections.actionToHome(),
            AuthEntryPoint.HOME
        )
    }

    fun onSignUpClicked() {
        // Unlike login, both outcomes refresh the activity's auth state. Success also reports the
        // sign-up to the content-card service.
        launchSignUpOnResult(
            {
                dismissAuthSheet()
                nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                brazeService.signUpSuccessEvent()
                navigator.refreshUserState()
            },
            { isUserCancelled, errorMessage ->
                dismissAuthSheet()
                if (!isUserCancelled) {
                    nativeAuthAnalytics.signUpErrorEvent(errorMessage, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
                }
                navigator.refreshUserState()
            },
            AuthDestinationType.HOME_FRAGMENT,
            AuthEntryPoint.HOME
        )
    }

    /**
     * Analytics flags are set before navigation, so the order flow opened next can attribute the
     * order to the home screen.
     */
    fun startNewOrder() {
        analyticsManager.flagHomeNewOrder()
        analyticsManager.trackClickInternalCampaignNewOrder()
        openBasket()
    }

    private fun openBasket() {
        navigator.startOrderFlow()
    }

    fun showStartOrder() {
        navigator.startOrderFlow()
    }

    fun openOrderDetail(orderRef: String, isEnhancedCurbside: Boolean) {
        // The last two arguments are fixed as null and false for every detail opened from home.
        emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToOrderDetail(orderRef, isEnhancedCurbside, null, false)))
    }

    fun openOrderHistory() {
        emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToOrderHistory()))
    }

    fun openLocationSearch() {
        emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToLocationSearch()))
    }

    fun openSignUpUrl(url: String) {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.actionToWebView(url)))
    }

    /**
     * Pops back to the home destination and lowers the loading indicator. Both auth callbacks rely
     * on this before logging.
     */
    private fun dismissAuthSheet() {
        popBackStack(R.id.homeFragment)
        hideLoading()
    }

    private fun onReorderSelected(order: Reorder) {
        // Any pending reorder check on the activity is cleared before a new reorder starts.
        navigator.clearReorderState()
        when (val type = order.type) {
            is com.normerio.domain.model.ReorderType.Favorite -> {
                // The return only leaves the method early. A favorite without an id falls through
                // and does nothing.
                type.idFave?.let {
                    reorderFavorite(it)
                    return
                }
            }

            is com.normerio.domain.model.ReorderType.RecentOrder -> {
                // A recent order without an OLO id is ignored.
                type.idOLO?.let { reorderRecent(it) }
            }

            else -> {}
        }
    }

    /**
     * Same dispatch as onReorderSelected, but it opens detail sheets instead of rebuilding the
     * basket.
     */
    private fun onReorderCardClick(order: Reorder) {
        navigator.clearReorderState()
        when (val type = order.type) {
            is com.normerio.domain.model.ReorderType.Favorite -> {
                type.idFave?.let {
                    viewFavorite(it)
                    return
                }
            }

            is com.normerio.domain.model.ReorderType.RecentOrder -> {
                type.idOLO?.let { viewRecentOrder(it) }
            }

            else -> {}
        }
    }

    private fun openReorderList(moreItems: Boolean) {
        navigator.openReorderList(true, moreItems)
    }

    private fun viewFavorite(idFave: Long) {
        // Each reorder and detail action first checks that the basket restaurant is available. If
        // it is not, the user is sent into the order flow.
        if (!basketManager.restaurantIsAvailable()) {
            showStartOrder()
            return
        }
        // Looked up in the loaded favorites. If the id is not found, the sheet opens in its plain
        // state (OpenAt is used only for a found favorite).
        val favorite = favorites.value?.firstOrNull { it.id == idFave }
        navigator.showFavoriteDetails(favorite)
        // A missing basket restaurant id is reported as 0.
        analyticsManager.viewFavoriteCardClicked(basketManager.basketRestaurant.value?.id ?: 0L)
        if (favorite != null) {
            analyticsManager.trackClickInternalCampaignReorderCard(favorite)
        }
    }

    private fun viewRecentOrder(idOrderRef: String) {
        if (!basketManager.restaurantIsAvailable()) {
            showStartOrder()
            return
        }
        // Matched by order reference. A missing order opens the recent-orders sheet without a
        // selection.
        val recentOrder = recentOrders.value?.firstOrNull { it.idOrderRef == idOrderRef }
        navigator.showRecentOrderDetails(recentOrder)
        analyticsManager.viewRecentViewAllClicked()
        if (recentOrder != null) {
            analyticsManager.trackClickInternalCampaignReorderCard(recentOrder)
        }
    }

    private fun reorderFavorite(idFave: Long) {
        if (!basketManager.restaurantIsAvailable()) {
            showStartOrder()
            return
        }
        // If the favorite is not found, the method returns before the loading indicator is raised,
        // so no spinner is left showing.
        val favorite = favorites.value?.firstOrNull { it.id == idFave } ?: return
        flagLoading()
        analyticsManager.favoritesOrderClicked(favorite.name)
        // The basket request is built in a coroutine, but the analytics on the next lines run
        // right away, before the request is posted.
        viewModelScope.launch {
            reorderUserRequest.post(basketManager.basketRequest(favorite))
        }
        analyticsManager.trackClickInternalCampaignReorderCard(favorite)
    }

    private fun reorderRecent(idOrderRef: String) {
        if (!basketManager.restaurantIsAvailable()) {
            showStartOrder()
            return
        }
        // Same flow as reorderFavorite, keyed by order reference. An unknown reference does
        // nothing.
        val recentOrder = recentOrders.value?.firstOrNull { it.idOrderRef == idOrderRef } ?: return
        flagLoading()
        analyticsManager.recentsOrderClicked()
        viewModelScope.launch {
            reorderUserRequest.post(basketManager.basketRequest(recentOrder))
        }
        analyticsManager.trackClickInternalCampaignReorderCard(recentOrder)
    }

    private fun trackAddToCartFavoritesEvent(isFavorite: Boolean, listProduct: List<BasketProduct>) {
        // A missing store number is reported as 0. The finding method is FAVORITES or RECENTS,
        // depending on where the cart add came from.
        analyticsManager.addToCartFavoritesOrRecentsEvent(
            basketManager.activeBasket.value?.storeNumber ?: 0L,
            listProduct,
            if (isFavorite) AnalyticsManager.FindingMethod.FAVORITES else AnalyticsManager.FindingMethod.RECENTS,
            menuService.allCategories
        )
    }

    private fun onBasketReplaced(oldBasket: Basket, categories: ProductCategories?) {
        // Reports the products of the replaced basket as removed. A null product list is sent as
        // empty and a null store number as 0.
        analyticsManager.removeFromCart(
            oldBasket.storeNumber ?: 0L,
            oldBasket.products ?: emptyList(),
            categories,
            AnalyticsManager.FindingMethod.ADD_RECENTS
        )
    }

    fun onViewAllClick() {
        // The type of the first reorder card decides which list opens, matching the
        // favorites-first rule used to build the cards.
        val type = reorderItems.value?.get(0)?.data?.type
        if (type is com.normerio.domain.model.ReorderType.Favorite) {
            analyticsManager.viewFavoriteViewAllClicked(basketManager.basketRestaurant.value?.id ?: 0L)
            navigator.openFavorites()
            return
        }
        if (type is com.normerio.domain.model.ReorderType.RecentOrder) {
            analyticsManager.viewRecentViewAllClicked()
            navigator.openRecentOrders()
        }
    }

    private suspend fun buildRecentOrderItem(recentOrder: RecentOrder): RecentOrderItem {
        // Delivery orders get no restaurant. Other hand-off types fetch the restaurant by vendor
        // id, and a failed fetch leaves the restaurant null instead of failing the item.
        val restaurant = if (recentOrder.deliverymode == HandOffType.DELIVERY) {
            null
        } else {
            val result = restaurantService.fetchRestaurant(recentOrder.vendorID!!)
            (result as? ApiResult.Success)?.data
        }
        // The slots for reservation and wait time stay empty here; buildReservationCard fills
        // those slots for reservations instead.
        return RecentOrderItem(
            recentOrder,
            restaurant,
            null,
            null,
            false,
            this,
            firebaseService.isEnhancedCurbsideAvailable.value,
            analyticsManager
        ) { context() }
    }

    // ==================== Content cards ====================

    fun registerContentCards() {
        // Starts delivery of content cards into the stream that contentCards is built from.
        brazeService.registerContentCardsObserver()
    }

    private fun onContentCardClicked(homeCard: HomeCard) {
        // Cards without a button title or action are ignored: no click is logged and no navigation
        // happens.
        val cardButtonTitle = homeCard.cardButtonTitle ?: return
        val cardAction = homeCard.cardAction ?: return
        brazeService.logContentCardClicked(homeCard.cardId ?: "")
        // The action string is parsed as a URI. Navigation happens only when uriToDestination
        // recognises it, but the click is still reported to analytics either way.
        val uri = Uri.parse(cardAction)
        uriToDestination(uri)?.let { destination ->
            navigator.handleDeeplink(destination, uri.toString())
        }
        analyticsManager.homeCarouselCardClick(cardButtonTitle, cardAction)
    }

    private fun onContentCardImpression(id: String) {
        // Impressions are logged only once cards exist; before the first card list is built this
        // does nothing.
        contentCards.value?.let { cards ->
            cards.firstNotNullOf { it.data.cardId == id }
            brazeService.logContentCardImpression(id)
        }
    }

    // ==================== Products carousel ====================

    private fun mapProducts(productCategories: ProductCategories?): CarouselState {
        val items = mutableListOf<ProductMapper>()
        // A category appears on home only when its metadata includes the pair "mobile-app-display"
        // = "home". Categories without metadata are excluded.
        val homeCategories = productCategories
            ?.categories
            ?.filter { category ->
                category.metaData
                    ?.any { meta ->
                        meta.key == "mobile-app-display" && meta.value == "home"
                    } ?: false
            }

        // The first matching category names the carousel. Example: with categories A (3 items) and
        // B (2 items) both marked for home, the title is A and the carousel holds 5 products.
        homeCategories
            ?.firstOrNull()
            ?.let { filtered -> categoryName.value = filtered.name }

        homeCategories?.forEach { category ->
            items.addAll(
                category.items.map { product ->
                    ProductMapper.create(
                        product,
                        this,
                        category.id,
                        productCategories?.imagePath,
                        getDensity(),
                        isLargeScreen
                    )
                }
            )
        }

        // The menu mapped here is the one of the basket's restaurant, so a tapped product opens it.
        if (items.isNotNullOrEmpty()) homeMenuType = HomeMenuType.SelectedRestaurant(basketManager.selectedRestaurantIDFlow.value)
        // Products from every home category are flattened into one carousel. No products gives
        // NoCarousel.
        return if (items.isNotNullOrEmpty()) {
            CarouselState.LtoProducts(items)
        } else {
            CarouselState.NoCarousel
        }
    }

    /**
     * Uses the current location to check nearby restaurants, otherwise follows the recent orders
     */
    private fun loadNearbyCarousel(liveData: MediatorLiveData<CarouselState>) {
        // Runs in its own coroutine, so carouselState's rebuild coroutine does not wait for the
        // location request.
        viewModelScope.launch {
            currentLocationService.getCurrentLocation()?.let { location ->
                if (carouselState.value !is CarouselState.LtoProducts) {
                    liveData.value = CarouselState.WhatsNew
                    Unit
                } else {
                    // Looks for nearby restaurants from today through six days ahead, a 7-day
                    // window. Only an empty result changes the carousel; failures leave the
                    // products in place.
                    restaurantService.fetchNearbyRestaurants(
                        location,
                        false,
                        LocalDate.now(),
                        LocalDate.now().plusDays(6L)
                    ).onSuccess { restaurants ->
                        viewModelScope.launch {
                            if (restaurants.isNullOrEmpty()) {
                                liveData.value = CarouselState.WhatsNew
                            }
                        }
                    }
                }
            } ?: collectRecentOrders(liveData)
        }
    }

    private suspend fun collectRecentOrders(liveData: MediatorLiveData<CarouselState>) {
        // collectLatest keeps collecting for as long as the coroutine lives, so this call does not
        // return while the view model is active.
        menuService.recentOrdersFlow.collectLatest {
            liveData.value = mapProducts(menuService.allCategories)
        }
    }

    fun setCarouselPosition(itemPosition: Int) {
        carouselPosition.value = itemPosition
    }

    fun onCheckInClick() {
        analyticsManager.checkInHomeClick()
        navigator.startCheckIn()
    }

    fun hasBasketItems(): Boolean {
        // Needs both an active basket and at least one product. An empty active basket counts as
        // having no items.
        return basketManager.hasActiveBasket() && basketManager.basketProductCount.value > 0
    }

    /**
     * Ordering stays open until today's closing time, unless there are current orders
     */
    private fun isOrderingOpen(
        businessCalendar: RestaurantCalendar?,
        hasCurrentOrders: Boolean,
        hasBasket: Boolean
    ): Boolean {
        val time = LocalDateTime.now()
        // Any current order makes this false right away. Example: with no current orders, no
        // basket and no calendar, the result is true until the default close time.
        if (!hasCurrentOrders) {
            val days = businessCalendar?.days
            // With a basket but a calendar with no days, the result is false. With no basket, the
            // calendar is not needed.
            if (!days.isNullOrEmpty() || !hasBasket) {
                // The basket restaurant's closing time for today is used only when a basket and
                // calendar exist; otherwise the default close time applies.
                return if (hasBasket && businessCalendar != null) {
                    time.isBefore(businessCalendar.getTodayEndTimeOrDefault())
                } else {
                    time.isBefore(defaultCloseTime())
                }
            }
        }
        return false
    }

    // ==================== Reservation ====================

    fun loadReservations() {
        viewModelScope.launch {
            val reservations = fetchReservations()
            // An empty result, with no stored reservations at all, resets the section to its
            // default state.
            if (!reservations.isNotNullOrEmpty()) {
                resetReservationState()
            } else {
                showReservations(reservations)
            }
        }
    }

    /**
     * Clears the reservation cards and restores the loading flag and message to their initial
     * values.
     */
    private fun resetReservationState() {
        reservationCards.value = null
        isReservationLoading.value = false
        reservationMessage.value = context().getString(2132017745)
    }

    /**
     * Refreshes the OpenTable reservations and appends the waitlist ones
     */
    private suspend fun fetchReservations(): List<Reservation> = withContext(dispatcherProvider.io) {
        // Only OpenTable and waitlist (TWS) reservations are kept; a stored reservation that is
        // neither is dropped from the result.
        val reservations = normerioPrefs.getReservation()
        val openTableReservations = reservations.filter { it.isOpenTable }
        val waitlistReservations = reservations.filter { it.isTWS }
        // A synchronized list is used because the async blocks below add to it at the same time.
        // Its order follows the order in which refreshes finish, not the stored order.
        val updatedReservations = Collections.synchronizedList(ArrayList<Reservation>())
        if (openTableReservations.isEmpty()) {
            // With no OpenTable reservations, no network call is made and no loading indicator is
            // shown.
            return@withContext waitlistReservations
        }
        flagLoading()
        // Refreshes run concurrently inside the IO dispatcher, and a reservation whose refresh
        // returns null keeps its stored copy.
        openTableReservations.map { reservation ->
            async {
                updatedReservations.add((openTableManager.getReservationDetails(reservation) as? ApiResult.Success)?.data ?: reservation)
            }
        }.awaitAll()
        hideLoading()
        // Refreshed OpenTable reservations come first, followed by the waitlist ones.
        updatedReservations + waitlistReservations
    }

    private suspend fun showReservations(reservations: List<Reservation>) {
        // Only reservations that isCurrentReservation accepts are shown.
        val currentReservations = reservations.filter { it.isCurrentReservation() }
        // isReservationLoading is set true once per current reservation; with none it is set
        // false.
        val cards = currentReservations.map { reservation ->
            isReservationLoading.value = true
            if (reservation.isOpenTable) {
                // OpenTable reservations get a card with no wait-time lookup.
                buildReservationCard(reservation, "", false)
            } else {
                // A waitlist reservation whose wait-time lookup returns null still gets a plain
                // card, so every current reservation gets a card.
                loadReservationCard(reservation) ?: buildReservationCard(reservation, "", false)
            }
        }
        // Only current reservations are saved back, so past reservations are removed from storage
        // on each load.
        normerioPrefs.saveReservation(currentReservations)
        reservationCards.value = cards.ifEmpty { null }
        isReservationLoading.value = cards.isNotEmpty()
        // The message depends on a boolean resource: with it set, the default message stays;
        // otherwise a second message is shown.
        reservationMessage.value = if (context().resources.getBoolean(2131034134)) {
            context().getString(2132017745)
        } else {
            context().getString(2132018286)
        }
        // Moves the order carousel back to the first item, where the reservation cards sit.
        setCarouselPosition(0)
    }

    private suspend fun loadReservationCard(reservation: Reservation): ReservationCardState? {
        // Without a waitlist, and with the boolean resource set, there is no wait time to fetch.
        // In every other case the wait time is requested.
        if (!reservation.hasWaitlist && getBooleanResource(2131034134)) {
            return buildReservationCard(reservation, "", false)
        }
        val waitTime = viewModelScope.async {
            loyaltyService.getWaitTime(reservation.conceptId, reservation.unitId)
        }
        // A failed lookup still marks the card as having a wait time, but with an empty string.
        // Any other result type returns null to the caller.
        return when (val result = waitTime.await()) {
            is ApiResult.Success -> buildReservationCard(reservation, result.data, true)
            is ApiResult.Failure -> buildReservationCard(reservation, "", true)
            else -> null
        }
    }

    private fun buildReservationCard(
        reservation: Reservation,
        currentWaitTime: String,
        hasCurrentWaitTime: Boolean
    ): ReservationCardState {
        // Wraps the reservation in a RecentOrderItem with no order or restaurant, so reservation
        // and order cards share one card type.
        return ReservationCardState(
            RecentOrderItem(
                null,
                null,
                reservation,
                currentWaitTime,
                hasCurrentWaitTime,
                this,
                false,
                null
            ) { context() }
        )
    }

    private fun deleteSchedule(scheduleId: String) {
        brazeManager.deleteSchedule(scheduleId)
    }

    fun openReservation(reservation: Reservation) {
        // The stored date string is parsed and re-formatted before it is handed to
        // openTableManager; other reservations pass to reservationManager unchanged.
        val direction = if (reservation.isOpenTable) {
            openTableManager.updateReservation(
                reservation.copy(
                    reservationDate = reservation.reservationDate.dateStringToLocalDateTime().toCustomDateTimeString()
                )
            )
            HomeNavDirections.actionToOpenTableDetails()
        } else {
            reservationManager.setReservation(reservation)
            HomeNavDirections.actionToReservationDetails()
        }
        emitNavigationEvent(NavEvent.Directions(direction))
    }

    fun onLoadReservation() {
        // The flag is true only when showReservations built at least one card. With the boolean
        // resource set, even that case goes to the restaurant locator.
        if (isReservationLoading.value == true) {
            if (context().resources.getBoolean(2131034134)) {
                analyticsManager.getOnTheListHomeClick()
                emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToRestaurantLocator(LocationEntryPoint.RESERVATION)))
                return
            }
            // The flag is true only while the shown reservations are stored, so first() finds one.
            reservationManager.setReservation(normerioPrefs.getReservation().first())
            emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToReservationDetails()))
            return
        }
        // With no reservation cards, the tap starts a new reservation from the restaurant locator.
        analyticsManager.getOnTheListHomeClick()
        emitNavigationEvent(NavEvent.Directions(HomeNavDirections.actionToRestaurantLocator(LocationEntryPoint.RESERVATION)))
    }

    companion object
}

/**
 * These private extensions give MainViewModel's navigation calls names that fit the home screen.
 * They are visible only in this file.
 */
private fun MainViewModel.startOrderFlow() = openMenu()

private fun MainViewModel.refreshUserState() = enableAuthService()

private fun MainViewModel.clearReorderState() {
    // Clearing this value drops any pending recent-order check before a new reorder begins.
    recentOrderCheck.value = null
}

/**
 * The first argument is passed to openBasket as productAddedToast. openReorderList is always
 * called with true here.
 */
private fun MainViewModel.openReorderList(productAddedToast: Boolean, moreItems: Boolean) = openBasket(productAddedToast, moreItems)

private fun MainViewModel.showFavoriteDetails(favorite: Favorite?) {
    // Opens the favorites sheet at the given favorite, or in its plain Open state when none is
    // given. The true in the pair goes with each request.
    favoritesSheetEvent.value = (favorite?.let { OpenState.OpenAt(it) } ?: OpenState.Open) to true
}

private fun MainViewModel.openFavorites() = showFavoriteDetails(null)

private fun MainViewModel.showRecentOrderDetails(recentOrder: RecentOrder?) {
    // Same pattern as showFavoriteDetails, but this sheet uses NavigationState instead of
    // OpenState.
    recentOrdersSheetEvent.value = (recentOrder?.let { NavigationState.OpenAt(it) } ?: NavigationState.Open) to true
}

private fun MainViewModel.openRecentOrders() = showRecentOrderDetails(null)

private fun MainViewModel.startCheckIn() {
    // Navigates straight to the curbside parking destination through the activity's navigation
    // event.
    navigationEvent.value = ActionOnlyNavDirections(R.id.curbsideParking)
}
