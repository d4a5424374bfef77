package app.recentorders2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.home.ReorderCallbackHandler
import app.navigation.SingleLiveEvent as LiveEvent
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.services.basket.BasketManager
import com.normerio.services.MenuService
import com.normerio.services.RecentOrdersState
import com.normerio.services.basket.ReorderUserRequest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Backs the recent orders list: exposes loaded orders, runs reorder requests and wires the reorder
 * modal callbacks to basket and analytics actions.
 */
class RecentOrdersViewModel(
  application: Application,
  val menuService: MenuService,
  val basketManager: BasketManager
) : BaseViewModel(application) {

  /**
   * Holds an order id until read once through consumePendingOrderId.
   */
  private var pendingOrderId: String? = null

  /** Returns the pending order id and clears it. */
  fun consumePendingOrderId(): String? {
    // Reading clears the id, so a second call returns null and the same pending order is not
    // handled twice.
    val id = pendingOrderId
    pendingOrderId = null
    return id
  }

  fun setPendingOrderId(idOrder: String?) {
    pendingOrderId = idOrder
  }

  /** Recent orders, or an empty list unless the last load succeeded. */
  val recentOrders: LiveData<List<RecentOrder>> =
    menuService.recentOrdersFlow.map {
      // Any state other than Success, including loading or failure, shows as an empty list.
      if (it is RecentOrdersState.Success) it.recentOrders else emptyList()
    }.asLiveData()
  val isLoading = MutableLiveData(false)

  /** Event fired when orders are dismissed. */
  val dismissEvent = LiveEvent<Unit>()

  /** Event fired when basket should open. */
  val openBasketEvent = LiveEvent<Unit>()

  /** Result of the latest reorder request. */
  val reorderRequest = MutableLiveData<ReorderUserRequest?>()

  /**
   * Each callback routes a modal outcome back here: loading state, basket panel, dismissal and
   * cart analytics.
   */
  val reorderModal = ReorderCallbackHandler(
    { moreItems -> updateMoreItems(moreItems) },
    onDismiss = { hideLoading() },
    navigateToMenu = { showBasketPanel() },
    dismissFragment = { emitDismiss() },
    addToCartEvent = { _, products -> trackAddedToCart(products) },
    getMenuCategories = { menuService.allCategories },
    modalClickEvent = { category, action, type ->
      analyticsManager.confirmReorderModalClickEvent(category, action, type)
    },
    modalClosedEvent = { category, action, type ->
      analyticsManager.reorderModalClosedEvent(category, action, type)
    },
    removeProductsEvent =
      { oldBasket, categories -> trackRemovedFromCart(oldBasket, categories) })

  override fun showLoading() {
    isLoading.postValue(true)
  }

  override fun hideLoading() {
    isLoading.postValue(false)
  }

  /**
   * Tracks an item being added to the cart.
   *
   * @param products A list of [BasketProduct] that was recently
   * added.
   */
  private fun trackAddedToCart(products: List<BasketProduct>) {
      // Without a selected restaurant the event is sent with id 0.
      analyticsManager.addToCartFavoritesOrRecentsEvent(
        basketManager.selectedRestaurantIDFlow.value ?: 0L,
        products,
        AnalyticsManager.FindingMethod.RECENTS, menuService.allCategories
      )
  }

  /**
   * Tracks the removal of the previous basket's products.
   *
   * @param oldBasket The previous state of the basket before removal.
   * @param categories The current set of product categories used for
   * mapping.
   */
  private fun trackRemovedFromCart(
    oldBasket: Basket?,
    categories: ProductCategories?
  ) {
    // Only reports a removal when the old basket had products; a null basket or empty list sends
    // nothing.
    if (!oldBasket?.products.isNullOrEmpty()) {
      analyticsManager.removeFromCart(
        oldBasket?.storeNumber ?: 0L,
        oldBasket?.products ?: emptyList(),
        categories,
        AnalyticsManager.FindingMethod.ADD_RECENTS
      )
    }
  }

  /** Emits the dismiss event. */
  fun emitDismiss() {
    dismissEvent.postValue(Unit)
  }

  /** Forwards the more-items flag to the controller. */
  private fun updateMoreItems(moreItems: Boolean) {
    // First argument is always true; the second passes the modal's more-items flag through.
    normerioController.openBasket(true, moreItems)
  }

  /**
   * Checks if the basket is active and contains at least one product.
   *
   * @return true if an active basket has at least one product, false otherwise.
   */
  fun hasActiveBasketItems(): Boolean {
    // Without an active basket the product count is not consulted.
    return if (basketManager.hasActiveBasket()) {
      basketManager.basketProductCount.value.toInt() > 0
    } else {
      false
    }
  }

  /**
   * Triggers the display of the main basket panel.
   */
  fun showBasketPanel() {
    normerioController.showBasket()
  }

  /**
   * Resets the reorder state by clearing loading and request
   * observables.
   */
  fun resetReorder() {
    // Loading is cleared synchronously, so this must run on the main thread, while the request
    // reset is posted.
    isLoading.value = false
    reorderRequest.postValue(null)
  }

  /**
   * Requests a reorder of the given recent order.
   *
   * @param recentOrder The recent order to reorder.
   */
  fun reorder(recentOrder: RecentOrder) {
    // Restaurant and handoff type are captured before launching, so analytics report the values at
    // tap time even if they change during the request.
    val restaurantNumber = basketManager.selectedRestaurantIDFlow.value ?: 0L
    val handOffType = basketManager.basketHandoffType.value?.apiValue

    // Loading is shown before the coroutine starts so the indicator appears immediately.
    showLoading()

    viewModelScope.launch {
      val request = basketManager.basketRequest(recentOrder)
      // The request is published before loading is hidden, so observers see the result before the
      // indicator clears.
      reorderRequest.postValue(request)
      hideLoading()

      analyticsManager
        .recentOrderClickedRecentList(
          eventLabel = handOffType,
          storeId = restaurantNumber
        )
    }
  }

  /** Tracks when this destination/screen is viewed. */
  fun trackViewDestination() {
    analyticsManager
      .viewDestinationEvent(appRepository.getRecentOrders())
  }

  var shouldPopOnReorderSuccess = false
}
