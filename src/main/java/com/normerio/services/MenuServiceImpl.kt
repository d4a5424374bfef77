/*
 * Keeps one store's menu in memory and serves products, favourites and recent orders from it,
 * publishing each piece of state through a StateFlow. getMenu and fetchProduct reuse the cached
 * menu only while it belongs to the requested store and is under 300 seconds old. Otherwise
 * getMenuFromNetwork refreshes the menu, its timestamp, MenuHelper and the image path. Favourite
 * changes end in fetchUserFavorites, which rewrites the favourites flow. Recent-order fetches end
 * in storeRecentOrders, which fills the order and car-detail flows and may start realTracker.
 */
package com.normerio.services

import android.content.Context
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.logic.RadarLogic
import com.normerio.domain.logic.generateBasketDefaults
import com.normerio.domain.logic.isAdvance
import com.normerio.domain.logic.isBackgroundLocationPermissionGranted
import com.normerio.domain.logic.isCurbsidePickup
import com.normerio.domain.logic.isFineLocationPermissionGranted
import com.normerio.domain.logic.isForegroundServicePermissionGranted
import com.normerio.domain.logic.isInProgress
import com.normerio.domain.logic.readyDateToDateTime
import com.normerio.domain.logic.recentOrderCarDetails
import com.normerio.domain.model.CarDetails
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Image
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.Restaurant
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.infrastructure.MenuHelper
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.dto.Disclaimers
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.ApiResult.Failure
import com.normerio.network.retrofit.ApiResult.Success
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.MenuRepo
import com.normerio.services.radar.RealTracker
import com.normerio.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

const val cacheTimeSeconds = 5 * 60L

internal class MenuServiceImpl(
  private val orderRepo: MenuRepo,
  private val menuHelper: MenuHelper,
  private val realTracker: RealTracker,
  private val sharedPrefs: NormerioSharedPrefs,
) : KoinComponent, MenuService {

  private val _currentOrderFlow = MutableStateFlow<List<RecentOrder>>(emptyList())
  /**
   * Holds the last car details found in a recent order; a later list without any leaves the old
   * value in place.
   */
  private val _recentCurbsideCarDetailsFlow = MutableStateFlow<CarDetails?>(null)
  private val _recentOrderFlow = MutableStateFlow<RecentOrdersState>(RecentOrdersState.Loading)
  private val _userFavorites = MutableStateFlow<FavoritesLoadState>(FavoritesLoadState.Loading)
  override val userFavorites: StateFlow<FavoritesLoadState>
    get() = _userFavorites

  private val _imagePathFlow = MutableStateFlow<String?>(null)
  private val _disclaimersItem = MutableStateFlow<Disclaimers?>(null)
  override val disclaimersItem: StateFlow<Disclaimers?>
    get() = _disclaimersItem

  var recentOrderTimeUpdated: LocalDateTime? = null
  override val imagePathFlow: StateFlow<String?>
    get() = _imagePathFlow

  /**
   * menuTimeUpdated, currentRestaurant and lastMenu form the menu cache and are set together only
   * on a successful network fetch; clear resets the timestamp and menu but not currentRestaurant.
   */
  private var menuTimeUpdated: LocalDateTime? = null
  private var currentRestaurant: Long? = null
  private var lastMenu: ProductCategories? = null
  private val context: Context by inject()

  override fun currentOrdersFlow(): StateFlow<List<RecentOrder>> = _currentOrderFlow

  override val allCategories: ProductCategories?
    get() = lastMenu

  override val recentOrdersFlow: StateFlow<RecentOrdersState>
    get() = _recentOrderFlow

  /**
   * Nulling lastMenu alone makes isCorrectDataCached false, so the next getMenu or fetchProduct
   * goes to the network. Favourites end as an empty Success, not Loading, so observers see an
   * empty list.
   */
  override fun clear() {
    menuTimeUpdated = null
    lastMenu = null
    _recentCurbsideCarDetailsFlow.value = null
    clearRecentOrders()
    _userFavorites.value = FavoritesLoadState.Success(emptyList())
  }

  override fun clearRecentOrders() {
    recentOrderTimeUpdated = null
    _currentOrderFlow.value = emptyList()
    _recentOrderFlow.value = RecentOrdersState.Success(emptyList())
  }

  override suspend fun fetchProduct(
    productNumber: Long,
    storeNumber: Long,
  ): ApiResult<Product> {
    if (!isCorrectDataCached(storeNumber)) {
      val result = getMenuFromNetwork(storeNumber)

      if (result is Failure) {
        return result
      }
    }

    // A linear search over every category. The return inside the lambda exits fetchProduct with
    // the first item whose id matches, so a duplicate id in a later category is never reached.
    lastMenu?.categories?.forEach { category ->
      category.items.find { item ->
        item.id == productNumber
      }?.let { product ->
        return Success(
          product,
        )
      }
    }
    return Failure.GeneralFailure("An unknown error has occurred.")
  }

  override suspend fun getMenu(storeNumber: Long): ApiResult<ProductCategories> {
    if (isCorrectDataCached(storeNumber)) {
      // A cache hit still pushes the menu into MenuHelper, so its product lookups match the menu
      // returned.
      lastMenu?.let(menuHelper::updateMenuProducts)
      return Success(lastMenu!!)
    }

    // Disclaimers are requested only on a cache miss and before the menu; a failed disclaimer call
    // is ignored and keeps the previous value.
    getDisclaimers(storeNumber)
    return getMenuFromNetwork(storeNumber)
  }

  override fun getProductCategory(productId: Long): String? =
    menuHelper.getProductCategory(productId)

  override suspend fun fetchUserFavorites(): ApiResult<List<Favorite>> {
    // The flow receives only favourites whose product list is neither null nor empty; an error
    // replaces the flow value with Failure.
    return orderRepo.fetchUserFavorites().onSuccess { items ->
      _userFavorites.value = FavoritesLoadState.Success(
        items.filter { favorite ->
          favorite.products.isNotNullOrEmpty()
        },
      )
    }.onError { error ->
      _userFavorites.value = FavoritesLoadState.Failure(error)
    }
  }

  override suspend fun addUserFavorite(
    basketGUID: String,
    description: String,
  ): ApiResult<List<Favorite>> {
    val result = orderRepo.addUserFavorite(basketGUID, description)
    // Only a successful add triggers a refresh; the caller gets back the add result, not the
    // refreshed list.
    if (result is Success) {
      fetchUserFavorites()
    }
    return result
  }

  override suspend fun deleteUserFavorite(favoriteId: Long): ApiResult<List<Favorite>> {
    val result = orderRepo.deleteUserFavorite(favoriteId)

    // Any non-Success result, whatever its cause, is reported as the same generic failure.
    if (result !is Success) {
      return Failure.GeneralFailure("An unknown error has occurred.")
    }

    // The flag is set before the refresh, so it records the deletion even if fetchUserFavorites
    // then fails.
    sharedPrefs.flagFavsDeleted()

    return fetchUserFavorites()
  }

  override suspend fun fetchRecentOrder(id: String) = orderRepo.getRecentOrderByRef(id)

  override suspend fun fetchAuthorizedUserRecentOrders() =
    orderRepo.getAuthorizedUserRecentOrders().onSuccess { recentOrders ->
      storeRecentOrders(recentOrders)
    }

  override suspend fun fetchAnonymousUserData() {
    // Looks up each saved order reference one after another and drops any whose lookup fails, so
    // three refs with one failure give a two-order list.
    val recents = sharedPrefs.getOrderRefs().fold(mutableListOf<RecentOrder>()) { acc, orderRef ->
      val result = orderRepo.getRecentOrderByRef(orderRef)
      if (result is Success) {
        acc.add(result.data)
      }
      acc
    }

    _userFavorites.value = FavoritesLoadState.Success(emptyList())
    storeRecentOrders(recents)
  }

  override fun getProductImages(productId: Long): List<Image>? {
    return menuHelper.getProductImages(productId)
  }

  override fun getProductImagesByName(productName: String): List<Image>? {
    return menuHelper.getProductImagesByName(productName)
  }

  override fun getUserDefaults(handOffType: HandOffType?, restaurant: Restaurant?): DefaultOrderStatus {
    // Works from whatever recentOrdersFlow holds at call time, including Loading before any fetch
    // completes.
    return recentOrdersFlow.value.generateBasketDefaults(
      handOffType = handOffType,
      restaurant = restaurant,
    )
  }

  override fun recentCurbsideCarDetailsFlow() = _recentCurbsideCarDetailsFlow

  private suspend fun getDisclaimers(storeNumber: Long) {
    orderRepo.getDisclaimers(storeNumber).onSuccess {
      _disclaimersItem.value = it
    }
  }

  /**
   * True when fine or background location is granted and, in either case, the foreground-service
   * permission is granted too.
   */
  private fun checkLocationForeGroundPermissions(context: Context): Boolean =
    (isFineLocationPermissionGranted(context) || isBackgroundLocationPermissionGranted(context)) &&
      isForegroundServicePermissionGranted(context)

  private fun storeRecentOrders(list: List<RecentOrder>) {
    recentOrderTimeUpdated = LocalDateTime.now()
    _recentOrderFlow.value = RecentOrdersState.Success(list)
    _currentOrderFlow.value = list.toCurrentOrdersList()
    // Runs on every store, so each refresh of recent orders can call startTracking again.
    startTrackingForAdvancedOrders(list)
    list.recentOrderCarDetails()?.let { order ->
      _recentCurbsideCarDetailsFlow.value = order
    }
  }

  private fun startTrackingForAdvancedOrders(list: List<RecentOrder>) {
    val advancedOrders =
      list.filter { recentOrder ->
        recentOrder.isInProgress() && recentOrder.isAdvance() && recentOrder.isCurbsidePickup()
      }
    // Tracking needs a qualifying order, the location permissions and a trip already in progress
    // in RadarLogic; if any one is missing, tracking is skipped.
    if (advancedOrders.isNotEmpty() && checkLocationForeGroundPermissions(context) && RadarLogic.tripInProgress()) {
      realTracker.startTracking()
    }
  }

  // The cached menu stays valid for 300 seconds after it was fetched.
  private fun isMenuWithinCacheTime(): Boolean {
    val updated = menuTimeUpdated
    // With no fetch yet the timestamp is null and the check is false. A menu fetched at 12:00:00
    // passes until 12:05:00 and fails from then on.
    return updated?.plusSeconds(300)?.isAfter(LocalDateTime.now()) ?: false
  }

  private fun isCorrectDataCached(storeNumber: Long) =
    lastMenu != null && currentRestaurant == storeNumber && isMenuWithinCacheTime()

  private suspend fun getMenuFromNetwork(storeNumber: Long): ApiResult<ProductCategories> {
    val menuCall = context.resources.getBoolean(R.bool.menu_flag)
    val result = orderRepo.getMenu(storeNumber, menuCall)

    // A failure leaves the previous menu, store and timestamp untouched, so the older cache still
    // serves its own store while within its window.
    if (result is Success) {
      menuTimeUpdated = LocalDateTime.now()
      currentRestaurant = storeNumber

      lastMenu = result.data

      lastMenu?.let {
        menuHelper.updateMenuProducts(it)
      }

      _imagePathFlow.value = result.data.imagePath
    }

    return result
  }
}

/**
 * Keeps in-progress orders and sorts them by milliseconds from now until ready time, so the
 * soonest comes first and overdue ones, with negative values, lead. An order ready in 2 minutes
 * (120000) sorts before one ready in 10 (600000).
 */
private fun List<RecentOrder>.toCurrentOrdersList(): List<RecentOrder> =
  filter { it.isInProgress() }.sortedBy {
    ChronoUnit.MILLIS.between(LocalDateTime.now(), it.readyDateToDateTime())
  }
