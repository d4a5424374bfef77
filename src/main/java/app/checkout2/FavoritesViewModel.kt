/*
 * Drives an order confirmation screen. setOrderDetails stores the order's id, hand-off type and
 * reference, and formats two ready-time strings; loadFavorites fetches the user's favorites and
 * posts a dialog model built from them. The dialog gets three private methods as callbacks.
 * Confirming calls addUserFavorite with the stored basket GUID and the chosen string. Both
 * dismissals record analytics, and the permanent one also sets a shared-preferences flag that
 * stops later fetches. The basket GUID and the favoriteAdded flag are read again when navigating
 * to order status, so loadFavorites must run before a confirm can take effect.
 */
package app.checkout2

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.NavEvent
import app.navigation.map
import com.normerio.R
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.MenuService
import handoff.HandOffTypeResolver
import kotlinx.coroutines.launch
import app.navigation.SingleLiveEvent as LiveEvent

class FavoritesViewModel(
    app: Application,
    authService: NormerioUserAuthService,
    private val menuService: MenuService,
    private val sharedPrefs: NormerioSharedPrefs,
) : BaseViewModel(app) {
    val isUserAuthorized: LiveData<Boolean> = authService.isUserAuthorizedFlow().asLiveData()
    /**
     * Set by loadFavorites, even to null; a null value turns the dialog confirm into a no-op and
     * is passed as-is to order status navigation.
     */
    private var basketGuid: String? = null
    private val favouritesData = ObservableField<List<Favorite>>()
    private var orderId: String? = null
    private var orderReference: String? = null
    private var deliveryMode: HandOffType? = null
    val orderReferenceData = MutableLiveData<String>()

    /**
     * Get title
     */
    val title: LiveData<String> = orderReferenceData.map { localizeTitle(it) }

    /**
     * Becomes true only after addUserFavorite succeeds, and is forwarded as showFavoriteBadge to
     * order status.
     */
    private var favoriteAdded = false

    /**
     * These two differ only in the boolean passed as the last argument to formatReadyTime.
     */
    private val orderSummary = MutableLiveData<String>()
    private val orderSummaryDescription = MutableLiveData<String>()
    val dialogEvent = LiveEvent<FavoritesDialogViewModel>()

    private fun setOrderReference(orderReference: String) {
        this.orderReference = orderReference
        orderReferenceData.value = orderReference
    }

    private fun updateOrderSummary(readyTime: String?, deliveryMode: HandOffType) {
        val recentOrder = RecentOrder(deliverymode = deliveryMode, readyTime = readyTime, carouselId = 0L)
        val orderType = HandOffTypeResolver.resolveHandOff(recentOrder)
        orderSummary.value = HandOffTypeResolver.formatReadyTime(recentOrder, orderType, this.context, false)
        orderSummaryDescription.value = HandOffTypeResolver.formatReadyTime(recentOrder, orderType, this.context, true)
    }

    fun navigateHome() {
        postValueSafely(navigationEvents, NavEvent.Directions(OrderConfirmationDirections.actionFactory.homeDirections()))
    }

    fun navigateToOrderStatus() {
        // Copied to a local so the smart cast to non-null holds inside the call; with no order id
        // nothing is posted.
        val orderId = orderId
        if (orderId != null) {
            postValueSafely(
                navigationEvents,
                NavEvent.Directions(
                    OrderConfirmationDirections.actionFactory.orderStatusDirections(
                        orderId = orderId,
                        isCurbsidePickup = deliveryMode == HandOffType.CURBSIDE,
                        basketGuid = basketGuid,
                        isNewOrder = false,
                        showFavoriteBadge = favoriteAdded,
                    ),
                ),
            )
        }
    }

    private fun showFavoritesDialog(favourites: List<Favorite>) {
        dialogEvent.post(FavoritesDialogViewModel(favourites, this::onFavoriteDialogConfirm, this::denyOnce, this::denyForever) { context })
    }

    /**
     * A null reference is formatted as an empty string, so the title text is still produced.
     */
    private fun localizeTitle(orderReference: String?) = getStringResource(R.string.order_reference_base_text, orderReference ?: "")

    fun setOrderDetails(readyTime: String?, orderRef: String?, deliveryMode: HandOffType, orderId: String?) {
        this.orderId = orderId
        this.deliveryMode = deliveryMode
        // A null reference leaves the earlier reference and title as they were.
        if (orderRef != null) {
            setOrderReference(orderRef)
        }
        updateOrderSummary(readyTime, deliveryMode)
    }

    fun loadFavorites(basketGUID: String?) {
        this.basketGuid = basketGUID
        // With no basket, or once the user has chosen never to see it, there is no fetch and no
        // dialog.
        if (basketGUID != null && !sharedPrefs.hasUserDeniedFavs()) {
            viewModelScope.launch {
                menuService.fetchUserFavorites()
                    .onSuccess { favourites ->
                        showFavoritesDialog(favourites)
                    }
                    .onError {
                        // A failed fetch still shows the dialog, with an empty list.
                        showFavoritesDialog(emptyList())
                    }
            }
        }
    }

    private fun onFavoriteDialogConfirm(favorite: String) {
        // Without a basket GUID the choice is dropped, with no loading shown and no request made.
        if (basketGuid != null) {
            viewModelScope.launch {
                showLoading()
                menuService.addUserFavorite(basketGuid!!, favorite)
                    .onSuccess {
                        analyticsManager.addFavoriteModalClicked(favorite)
                        favoriteAdded = true
                        // hideLoading is called only on success; the error path calls
                        // handleApiFailure instead.
                        hideLoading()
                    }
                    .onError {
                        handleApiFailure(it)
                    }
            }
        }
    }

    private fun denyForever() {
        analyticsManager.addFavoriteModalDismissedForever()
        // From now on loadFavorites skips both the fetch and the dialog.
        sharedPrefs.flagForeverDenyFavs()
    }

    private fun denyOnce() {
        // Only analytics is recorded here, so the dialog can appear again on the next
        // loadFavorites.
        analyticsManager.addFavoriteModalDismissed()
    }
}
