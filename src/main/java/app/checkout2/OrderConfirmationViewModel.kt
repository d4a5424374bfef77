/*
 * Drives the order confirmation screen from one loaded order: fetchRecentOrder fills recentOrder,
 * and each new order starts a restaurant fetch. Most screen values are derived from those two
 * through map and combineLatest, so they update whenever either changes. Building the product list
 * also posts the formatted totals and their visibility flags. Favoriting depends on the basket
 * GUID from onBasketLoaded, with two dialog paths: a one-shot event when the basket loads and a
 * state value when the heart icon is tapped. Curbside tracking readiness mixes location
 * permission, the curbside flag, geofence and parking-spot streams, and the feature flag, and it
 * decides whether the screen shows a tracker animation.
 */
package app.checkout2

import app.navigation.NavEvent
import androidx.navigation.ActionOnlyNavDirections
import android.app.Application
import android.content.Intent
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.normerio.R
import com.normerio.domain.logic.CurbsideTrackingLogic
import com.normerio.domain.logic.determineAdditionalDetails
import com.normerio.domain.logic.determineHandoffAddress
import com.normerio.domain.logic.getCouponAppliedDiscount
import com.normerio.domain.logic.getLoyaltyRewardDiscount
import com.normerio.domain.logic.readyDateToDateTime
import com.normerio.domain.logic.showCurrentOrderCta
import com.normerio.domain.logic.updatePendingOrderStatus
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderProduct
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.animation.OrderConfirmationScreenState
import com.normerio.domain.model.animation.OrderTrackerAnimationFrames
import com.normerio.domain.model.animation.TextAnimation
import com.normerio.domain.util.formatMoney
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.infrastructure.OrderTrackerAnimationManager
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.MenuService
import com.normerio.services.RestaurantService
import com.normerio.services.radar.RadarService
import app.core.IconResources
import app.navigation.SingleLiveEvent as LiveEvent
import app.navigation.combineLatest
import app.navigation.map as mapLiveData
import app.navigation.resolveImageUrl
import app.navigation.transformLiveData
import handoff.HandOffTypeResolver
import kotlinx.coroutines.launch
import com.xwray.groupie.Group
import app.recentorders3.RecentOrderItem
import app.recentorders3.RecentOrderItemModel
import java.time.LocalDateTime

class OrderConfirmationViewModel(
    private val app: Application,
    authService: NormerioUserAuthService,
    radarService: RadarService,
    private val sharePrefs: NormerioSharedPrefs,
    private val menuService: MenuService,
    private val firebaseService: FirebaseService,
    private val restaurantService: RestaurantService,
) : BaseViewModel(app) {

    /**
     * Cached user favorites, set when the fetch in onBasketLoaded succeeds; onFavoriteIconClicked
     * falls back to an empty list while this is unset.
     */
    val favoritesList = ObservableField<List<Favorite>>()
    /**
     * Starts false, not empty, so the combined prompt and tracking values can be computed before
     * the view reports anything.
     */
    private val fineLocationGranted = MutableLiveData(false)
    private val enhancedCurbside = MutableLiveData(false)
    /**
     * The totals fields below are written only by updateOrderTotals, with postValue because it can
     * run while a product list is being built.
     */
    var handoffChargeVisible = MutableLiveData<Boolean>()
        private set
    var totalFeesVisible = MutableLiveData<Boolean>()
        private set
    var tipVisible = MutableLiveData<Boolean>()
        private set
    var loyaltyVisible = MutableLiveData<Boolean>()
        private set
    var couponVisible = MutableLiveData<Boolean>()
        private set
    var subtotalText = MutableLiveData<String>()
        private set
    var salesTaxText = MutableLiveData<String>()
        private set
    var handoffChargeText = MutableLiveData<String>()
        private set
    var totalFeesText = MutableLiveData<String>()
        private set
    var tipText = MutableLiveData<String>()
        private set
    var loyaltyDiscountAmount = MutableLiveData<String>()
        private set
    var loyaltyDiscountDescription = MutableLiveData<String>()
        private set
    var couponDescription = MutableLiveData<String>()
        private set
    var couponAmount = MutableLiveData<String>()
        private set
    var totalText = MutableLiveData<String>()
        private set
    val intentEvents = LiveEvent<Intent>()
    private val refreshEvents = LiveEvent<Unit>()
    /**
     * Typed as read-only but backed by MutableLiveData, so fetchRecentOrder can write it through
     * updateValue.
     */
    val recentOrder: LiveData<RecentOrder> = MutableLiveData()
    val userAuthorized = authService.isUserAuthorizedFlow().asLiveData()

    /**
     * Each new order value starts a restaurant fetch, and the result is posted when it arrives. An
     * order with no vendorID never gets a restaurant, so handoffAddress, handoffAddressShort,
     * orderItems and screenState keep waiting on it.
     */
    private val restaurant: LiveData<Restaurant> = recentOrder.transformLiveData { order, liveData ->
        loadRestaurantForOrder(order) { restaurant -> liveData.postValue(restaurant) }
    }

    /**
     * The short and detailed address forms differ only in the last argument passed to
     * computeAddress.
     */
    val orderAddress = recentOrder.map { order ->
        HandOffTypeResolver.computeAddress(order, HandOffTypeResolver.getHandoffInfo(order), app, false)
    }
    val orderAddressDetailed = recentOrder.map { order ->
        HandOffTypeResolver.computeAddress(order, HandOffTypeResolver.getHandoffInfo(order), app, true)
    }
    val orderDetails = recentOrder.map { buildOrderDetails(it) }
    /**
     * Only curbside gets its own label; pickup, delivery and a null order all fall back to the
     * generic handoff label.
     */
    val handoffLabel = recentOrder.map { order ->
        when (order?.deliverymode) {
            HandOffType.CURBSIDE -> getStringResource(R.string.curbside_with_space)
            else -> getStringResource(R.string.handoff_label)
        }
    }

    /**
     * Waits for both order and restaurant, so it stays empty for an order whose restaurant never
     * loads.
     */
    val handoffAddress = combineLatest(recentOrder, restaurant) { order, restaurant ->
        order.determineHandoffAddress(restaurant, app.baseContext)
    }

    /**
     * Same as handoffAddress but with the extra true argument for the short form.
     */
    val handoffAddressShort = combineLatest(recentOrder, restaurant) { order, restaurant ->
        order.determineHandoffAddress(restaurant, app.baseContext, true)
    }

    /**
     * Also posts all the totals as a side effect of buildOrderProducts, and it emits null until
     * both sources are present.
     */
    val orderItems = combineLatest(recentOrder, restaurant) { order, restaurant ->
        buildOrderProducts(order, restaurant)
    }

    /**
     * True only when the latest parking spot value is neither null nor empty.
     */
    val parkingSpotVisible = radarService.parkingSpotFlow()
        .asLiveData()
        .mapLiveData { !it.isNullOrEmpty() }

    private val enteredGeofence = radarService.enteredGeofenceFlow().asLiveData()

    /**
     * Whenever the remote flag is off this is false, whatever the geofence or parking spot says.
     * The cast to MutableLiveData lets setTrackerVisible push a value into it directly.
     */
    private val currentOrderCtaVisible = combineLatest(enteredGeofence, recentOrder, parkingSpotVisible) { entered, recentOrder, parkingSpotAvailable ->
        return@combineLatest isEnhancedCurbsideAvailable() &&
                (parkingSpotAvailable == true || recentOrder.showCurrentOrderCta(entered, isEnhancedCurbsideAvailable()))
    } as MutableLiveData<Boolean>

    /**
     * Ready when permission and the curbside flag are both true, or the current-order CTA is
     * visible on its own. For example, permission false, curbside true and CTA true still gives
     * true.
     */
    private val trackingReady = combineLatest(
        fineLocationGranted,
        enhancedCurbside,
        currentOrderCtaVisible
    ) { fineLocationGranted, enhancedCurbside, currentOrderCtaVisible ->
        (fineLocationGranted == true && enhancedCurbside == true) || currentOrderCtaVisible == true
    }

    /**
     * Emits null rather than skipping, so observers see tracking go off again when readiness
     * drops.
     */
    val trackingReadyWithOrder = combineLatest(trackingReady, recentOrder) { trackingReady, order ->
        if (trackingReady == true && order != null) {
            Pair(trackingReady, order)
        } else {
            null
        }
    }

    /**
     * Compares against false rather than negating, so a null CTA value keeps the prompt hidden.
     * The prompt shows only when permission is missing, the CTA is hidden and the curbside flag is
     * on.
     */
    val locationPromptVisible = combineLatest(
        fineLocationGranted,
        enhancedCurbside,
        currentOrderCtaVisible
    ) { fineLocationGranted, enhancedCurbside, currentOrderCtaVisible ->
        fineLocationGranted == false && currentOrderCtaVisible == false && enhancedCurbside == true
    }

    private val favoritesRequested: LiveData<Boolean> = MutableLiveData(false)

    /**
     * The text does not depend on the mapped value; every emission gives the same string.
     */
    val favoriteHeaderText = favoritesRequested.mapLiveData {
        this.app.getString(R.string.favorite_this_order_title)
    }

    val pickupOrder = recentOrder.map { it?.deliverymode == HandOffType.PICKUP }

    /**
     * Null until onBasketLoaded; while it is null, favoriting is disabled and both the icon click
     * and the confirm path do nothing.
     */
    private val basketGuid = MutableLiveData<String?>(null)

    /**
     * Non-null while the icon-triggered dialog is open; onFavoriteIconClicked opens a new one only
     * when this is null.
     */
    val favoriteDialogState: LiveData<FavoritesDialogViewModel?> = LiveEvent()
    val favoriteIconRes: LiveData<Int> = MutableLiveData(R.drawable.ic_outline_favorite_border_24)
    /**
     * True while the outline icon is set, that is, before the order has been favorited.
     */
    val favoriteIconSelected = favoriteIconRes.mapLiveData { iconRef ->
        iconRef == R.drawable.ic_outline_favorite_border_24
    }

    /**
     * The filled icon offers removal; any other icon offers favoriting.
     */
    val favoriteLabel = favoriteIconRes.mapLiveData { iconRef ->
        if (iconRef == R.drawable.ic_baseline_favorite_24)
            getStringResource(R.string.remove)
        else
            getStringResource(R.string.favorite)
    }

    /**
     * Needs both a basket GUID and a signed-in user; a null auth value counts as not authorized.
     */
    val favoriteEnabled = combineLatest(basketGuid, userAuthorized) { guid, authorized ->
        guid != null && authorized == true
    }
    /**
     * One-shot dialog event posted when the basket loads, separate from the state-based dialog the
     * icon opens.
     */
    val favoriteDialogEvents = LiveEvent<FavoritesDialogViewModel>()

    val frameResIds = IconResources.getIconIds()

    /**
     * Shared state held by OrderTrackerAnimationManager, which updateAnimationForOrder fills and
     * resetAnimation clears.
     */
    private val showAnimation: LiveData<OrderTrackerAnimationFrames?> = OrderTrackerAnimationManager.selectedOrderAnimation
    val textAnimationEvents = LiveEvent<TextAnimation>()

    /**
     * Null until updateEnhancedCurbside runs. resetAnimation sets it back to null, which returns
     * screenState to Loading.
     */
    private val enhancedCurbsideTracking = MutableLiveData<Boolean>()

    /**
     * Recomputed whenever items, tracking state or animation frames change; see buildScreenState
     * for how the state is chosen.
     */
    val screenState = combineLatest(
        orderItems,
        enhancedCurbsideTracking,
        showAnimation
    ) { items: List<Group>?,
        isTracking: Boolean?,
        animationFrames: OrderTrackerAnimationFrames? ->
        buildScreenState(items, isTracking, animationFrames)
    }


    private fun onSignUpSuccess() {
        nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
        brazeService.signUpSuccessEvent()
    }

    /**
     * A null failure message is passed on as an empty string.
     */
    fun onSignUpClicked() {
        launchSignUpOnResult(
            onWebViewSuccess = { onSignUpSuccess() },
            onWebViewFailure = { isCancel, message -> onSignUpError(isCancel, message.orEmpty()) },
            entryPoint = AuthEntryPoint.ORDER_CONFIRMATION
        )
    }

    /**
     * A user cancel is not logged as a sign-up error.
     */
    private fun onSignUpError(isCancel: Boolean, message: String) {
        if (!isCancel) {
            nativeAuthAnalytics.signUpErrorEvent(message, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
        }
    }

    /**
     * Fetches only when the requested reference differs from the loaded order's idOrderRef.
     * Otherwise it reruns the curbside update on the order already held.
     */
    fun fetchRecentOrder(orderRef: String) {
        viewModelScope.launch {
            // The order already loaded only needs its curbside state refreshed
            if (recentOrder.value?.idOrderRef == orderRef && recentOrder.value != null) {
                if (recentOrder.value?.idOrderRef == orderRef && recentOrder.value != null) {
                    updateEnhancedCurbside(recentOrder.value!!)
                }
                return@launch
            }
            // Only the success branch is handled here, so a failed fetch leaves the current order
            // and tracking state as they are.
            menuService.fetchRecentOrder(orderRef).onSuccess {
                updateValue(recentOrder, it)
                updateEnhancedCurbside(it)
            }
        }
    }

    /**
     * Uses postValue, so the view may call this from any thread; the combined values update on the
     * main thread afterward.
     */
    fun setEnhancedCurbside(enhancedCurbside: Boolean) {
        this.enhancedCurbside.postValue(enhancedCurbside)
    }

    fun setFineLocationGranted(fineLocationPermissionGranted: Boolean) {
        this.fineLocationGranted.postValue(fineLocationPermissionGranted)
    }

    /**
     * autoFavorite marks the order as favorited at once and skips the dialog. Otherwise the dialog
     * is offered only with a basket, without a saved permanent denial, and when the caller asks
     * for it.
     */
    fun onBasketLoaded(basketGUID: String?, shouldDisplayFavesDialog: Boolean, autoFavorite: Boolean) {
        this.basketGuid.postValue(basketGUID)
        if (autoFavorite) {
            updateValue(favoriteIconRes, R.drawable.ic_baseline_favorite_24)
            return
        }
        if (basketGUID != null && !sharePrefs.hasUserDeniedFavs() && shouldDisplayFavesDialog) {
            viewModelScope.launch {
                // A failed favorites fetch still shows the dialog, with an empty list, and leaves
                // favoritesList as it was.
                menuService.fetchUserFavorites().onSuccess { favorites ->
                    favoritesList.set(favorites)
                    showFavoriteDialog(favorites)
                }.onError {
                    showFavoriteDialog(emptyList())
                }
            }
        }
    }

    /**
     * Unlike the basket-load dialog, this path confirms with heart-click analytics, and its
     * dismiss-forever callback closes the dialog without saving the denial flag. The trailing
     * lambda hands the Application to the dialog model.
     */
    fun onFavoriteIconClicked() {
        if (favoriteDialogState.value == null && basketGuid.value != null) {
            val existingFavorites = favoritesList.get() ?: listOf<Favorite>()

            updateValue(
                favoriteDialogState,
                FavoritesDialogViewModel(
                    existingFavorites,
                    this::onFavoriteIconConfirm,
                    this::onFavoriteDialogCanceled,
                    this::onFavoriteDialogCanceledForever
                ) { app }
            )
        }
    }

    /**
     * Posts nothing for a signed-out user, so the basket-load dialog never appears for them.
     */
    private fun showFavoriteDialog(favorites: List<Favorite>) {
        if (userAuthorized.value == true) {
            favoriteDialogEvents.postValue(
                FavoritesDialogViewModel(
                    favorites,
                    this::onFavoriteDialogConfirm,
                    this::onFavoriteDialogCanceled,
                    ::denyForever
                ) { app }
            )
        }
    }

    /**
     * Saves the denial flag, which makes later onBasketLoaded calls skip the basket-load dialog.
     */
    private fun denyForever() {
        analyticsManager.addFavoriteModalDismissedForever()
        sharePrefs.flagForeverDenyFavs()
    }

    private fun onFavoriteDialogCanceledForever() {
        analyticsManager.addFavoriteModalDismissedForever()
        updateValue(favoriteDialogState, null)
    }

    private fun onFavoriteDialogCanceled() {
        analyticsManager.addFavoriteModalDismissed()
        updateValue(favoriteDialogState, null)
    }

    private fun onFavoriteIconConfirm(description: String) {
        onFavoriteConfirm(description) {
            analyticsManager.addFavoriteHeartClicked(description)
        }
    }

    private fun onFavoriteDialogConfirm(description: String) {
        onFavoriteConfirm(description) {
            analyticsManager.addFavoriteModalClicked(description)
        }
    }

    /**
     * Analytics runs first, even when no basket GUID exists and nothing is saved. On success the
     * icon turns filled; on failure the dialog state is cleared and the failure is handed to
     * handleApiFailure.
     */
    private fun onFavoriteConfirm(totalNickname: String, callbackAnalytics: () -> Unit) {
        callbackAnalytics.invoke()

        if (basketGuid.value != null) {
            viewModelScope.launch {
                flagLoading()
                // The GUID is read again inside the coroutine, after the null check above.
                menuService.addUserFavorite(basketGuid.value!!, totalNickname).onSuccess {
                    updateValue(favoriteIconRes, R.drawable.ic_baseline_favorite_24)
                    hideLoading()
                }.onError { failure ->
                    updateValue(favoriteDialogState, null)
                    handleApiFailure(failure)
                }
            }
        }
    }

    /**
     * Resets the icon to the outline form as well as closing the dialog.
     */
    fun dismissFavoriteDialog() {
        updateValue(favoriteIconRes, R.drawable.ic_outline_favorite_border_24)
        updateValue(favoriteDialogState, null)
    }

    /**
     * Shows the tracker CTA once now is later than ten minutes before the ready time. For example,
     * ready at 12:30 and now 12:21 is after 12:20, so the CTA turns on; this method never turns it
     * off.
     */
    fun checkOrderReadyTime() {
        recentOrder.value?.let { order ->
            val now = LocalDateTime.now()
            now?.let {
                val diff = now.isAfter(order.readyDateToDateTime().minusMinutes(10))
                if (diff) {
                    setTrackerVisible(true)
                }
            }
        }
    }

    /**
     * Refetches by orderRef, while fetchRecentOrder compares against idOrderRef, so when the two
     * match this refresh only reruns the curbside update.
     */
    fun updatePendingOrderStatus() {
        if (recentOrder.value.updatePendingOrderStatus(normerioController.timeUpdated.value)) {
            recentOrder.value?.orderRef?.let {
                fetchRecentOrder(it)
            }
        }
    }

    fun onOrderConfirmationClosed() {
        normerioController.onOrderConfirmationClosed()
    }

    /**
     * Sets the value directly rather than posting it, so this must run on the main thread, as
     * LiveData.setValue requires.
     */
    fun resetAnimation() {
        OrderTrackerAnimationManager.resetSelectedAnimationState()
        enhancedCurbsideTracking.value = null
    }

    fun requestRefresh() {
        refreshEvents.postValue(Unit)
    }

    /**
     * Reads the flag's current value on every call instead of observing it, so derived values do
     * not react when the flag changes.
     */
    fun isEnhancedCurbsideAvailable(): Boolean = firebaseService.isEnhancedCurbsideAvailable.value

    /**
     * Does nothing for a null order or a null vendorID. The callback runs on the IO dispatcher,
     * which is why the restaurant is posted rather than set.
     */
    private fun loadRestaurantForOrder(recentOrder: RecentOrder?, callback: (Restaurant) -> Unit) {
        recentOrder?.vendorID?.let { vendorId ->
            viewModelScope.launch(dispatcherProvider.io) {
                restaurantService.fetchRestaurant(vendorId.toLong()).onSuccess { restaurantResponse ->
                    callback.invoke(restaurantResponse)
                }.onError { failure ->
                    handleApiFailure(failure)
                }
            }
        }
    }

    /**
     * Items with tracking false give Complete. Items with tracking true give CompleteWithAnimation
     * once frames exist. Missing items, null tracking, or tracking without frames stay Loading.
     */
    private fun buildScreenState(items: List<Group>?, isTracking: Boolean?, animationFrames: OrderTrackerAnimationFrames?) =
        when {
            items != null && isTracking == false -> OrderConfirmationScreenState.Complete
            items != null && isTracking == true && animationFrames != null -> OrderConfirmationScreenState.CompleteWithAnimation(animationFrames)
            else -> OrderConfirmationScreenState.Loading
        }

    /**
     * Returns null until both order and restaurant are present. A null product list yields an
     * empty list, not null, so the screen can still complete.
     */
    private fun buildOrderProducts(recentOrder: RecentOrder?, restaurant: Restaurant?): List<Group>? {
        val baseProducts = mutableListOf<Group>()
        if (recentOrder != null && restaurant != null) {
            val products = recentOrder.recentOrderProducts?.map { product ->
                RecentOrderItem(RecentOrderItemModel(copyProductWithImage(product), app))
            }
            baseProducts.addAll(products ?: listOf())
            updateOrderTotals(recentOrder)
            return baseProducts
        }
        return null
    }

    /**
     * normalizePositive hides zero amounts. A zero subtotal posts nothing, so any earlier subtotal
     * text stays in place, while sales tax is posted even when it is zero.
     */
    private fun updateOrderTotals(recentOrder: RecentOrder) {
        recentOrder.subtotal?.normalizePositive()?.let { subtotalText.postValue(formatMoney(it)) }
        recentOrder.salesTax?.let { salesTaxText.postValue(formatMoney(it)) }

        // Delivery shows the handoff charge only when it is positive, and it always shows the fees
        // line with the raw totalFees value.
        if (recentOrder.deliverymode == HandOffType.DELIVERY) {
            val handoffCharge = recentOrder.customerHandoffCharge?.normalizePositive()
            if (handoffCharge != null) {
                handoffChargeVisible.postValue(true)
                handoffChargeText.postValue(formatMoney(handoffCharge))
            } else {
                handoffChargeVisible.postValue(false)
            }
            val totalFees = recentOrder.totalFees
            totalFeesVisible.postValue(true)
            totalFeesText.postValue(formatMoney(totalFees))
        } else {
            // Other handoff types fold fees into the handoff charge, so 1.50 plus 2.00 shows 3.50.
            // A null charge passes null to formatMoney even when fees exist.
            val handoffCharge = recentOrder.customerHandoffCharge
            val adjustedCharge = if (handoffCharge != null) {
                handoffCharge + (recentOrder.totalFees ?: 0f)
            } else {
                null
            }
            totalFeesVisible.postValue(true)
            totalFeesText.postValue(formatMoney(adjustedCharge))
        }

        val tip = recentOrder.tip
        if (tip != null) {
            tipVisible.postValue(true)
            tipText.postValue(formatMoney(tip))
        } else {
            tipVisible.postValue(false)
        }

        // Hidden when there are no discounts, no loyalty discount, or an amount of zero or less.
        recentOrder.discounts?.getLoyaltyRewardDiscount()?.let { discount ->
            discount.amount.normalizePositive()?.let { amount ->
                loyaltyVisible.postValue(true)
                loyaltyDiscountDescription.postValue(discount.description)
                loyaltyDiscountAmount.postValue(formatMoney(amount))
            } ?: loyaltyVisible.postValue(false)
        } ?: loyaltyVisible.postValue(false)

        // Follows the same three hiding cases as the loyalty line above.
        recentOrder.discounts?.getCouponAppliedDiscount()?.let { discount ->
            discount.amount.normalizePositive()?.let { amount ->
                couponVisible.postValue(true)
                couponDescription.postValue(discount.description)
                couponAmount.postValue(formatMoney(amount))
            } ?: couponVisible.postValue(false)
        } ?: couponVisible.postValue(false)

        // A missing total is shown as zero.
        totalText.postValue(formatMoney(recentOrder.total ?: 0.0f))
    }

    /**
     * A non-empty detail adds a newline and that text after the handoff type, so "Blue car" gives
     * the type, a line break and "Blue car". A null or empty detail gives the handoff type alone.
     */
    private fun buildOrderDetails(recentOrder: RecentOrder?): String {
        val handoff = HandOffTypeResolver.getHandoffType(app, recentOrder?.deliverymode)
        return recentOrder.determineAdditionalDetails()?.let { details ->
            "$handoff" + if (details.isNotEmpty()) "\n$details" else ""
        } ?: handoff
    }

    /**
     * Writes into the combined CTA value through the cast made where it is declared.
     */
    private fun setTrackerVisible(visible: Boolean) {
        currentOrderCtaVisible.postValue(visible)
    }

    /**
     * Tracking needs both the remote flag and the order-level check, and the animation is chosen
     * only when tracking comes out true.
     */
    private fun updateEnhancedCurbside(order: RecentOrder) {
        val isTrackingEnabled = firebaseService.isEnhancedCurbsideAvailable.value &&
                CurbsideTrackingLogic.isEnhancedCurbsideTrackingEnabled(order)
        enhancedCurbsideTracking.postValue(isTrackingEnabled)

        updateAnimationForOrder(order, isTrackingEnabled)
    }

    /**
     * A false or null tracking value leaves the shared animation state untouched.
     */
    private fun updateAnimationForOrder(recentOrder: RecentOrder?, enhancedCurbsideTracking: Boolean?) {
        if (enhancedCurbsideTracking == true && recentOrder != null) {
            OrderTrackerAnimationManager.setAnimation(recentOrder)
        }
    }

    fun setTextAnimationProgress(progress: Float) {
        textAnimationEvents.postValue(OrderTrackerAnimationManager.resolveTextAnimationProgress(progress))
    }

    /**
     * Maps null, zero and negative values to null, so 0f and -1f give null while 2.5f stays 2.5f.
     */
    private fun Float?.normalizePositive() = this?.takeIf { it > 0 }

    // Rebuilds the product for display with its resolved image URL
    private fun copyProductWithImage(product: RecentOrderProduct) = RecentOrderProduct(
        choices = product.choices,
        customPassThroughData = product.customPassThroughData,
        name = product.name,
        quantity = product.quantity,
        specialInstructions = product.specialInstructions,
        totalCost = product.totalCost,
        image = loadProductImage(product.productId)
    )

    /**
     * A null product id is looked up as 0L, and missing images become an empty list before the URL
     * is resolved.
     */
    private fun loadProductImage(productId: Long?): String? {
        val productImages = menuService.getProductImages(productId ?: 0L)
        return resolveImageUrl(null, productImages ?: emptyList(), menuService.imagePathFlow.value)
    }

    /** The check-in panel: its first card leads to the curbside check-in; busy while that is under way. */
    @get:JvmName("getIsLoading")
    val isLoading: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Navigates with an action-only direction to the curbside parking destination.
     */
    fun onFirstCardClick() {
        emitNavigationEvent(NavEvent.Directions(ActionOnlyNavDirections(R.id.curbsideParking)))
    }

    /**
     * Does nothing until the restaurant has loaded, or when it has no telephone number.
     */
    fun callRestaurant() {
        restaurant.value?.telephone?.let { dialPhoneNumber(it) }
    }
}
