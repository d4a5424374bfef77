/*
 * Drives the product detail screen by loading a product and its modifiers for the basket's
 * restaurant. It combines them with restaurant, handoff, image and disclaimer flows into a
 * ProductDetailState, from which it derives option items, the add-to-cart label and a delivery
 * notice. User actions are routed through ProductDetailState.pendingAction: a ByIndex result moves
 * selectedItemIndex to the option group that still needs input, while a ByOptions result adds the
 * product to the basket or saves it as a favorite. setPreselection chooses between editing an
 * existing basket line and starting from defaults, and setEntryPoint chooses where navigation goes
 * after a successful add.
 */
package productdetail

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.normerio.R
import com.normerio.domain.logic.getHandOffHoursAndStatus
import com.normerio.domain.logic.getTodayStartTime
import com.normerio.domain.logic.isRestaurantOpen
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.model.Basket
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.ToastDuration
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.domain.model.toDeliveryMode
import com.normerio.domain.util.formatMoney
import com.normerio.domain.util.formatPriceWithoutCents
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.services.basket.BasketManager
import com.normerio.network.bodyhelpers.Choice
import com.normerio.network.dto.Disclaimers
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.MenuService
import com.normerio.services.ProductService

import app.base.BaseViewModel
import app.dialog.showConnectionLostDialog
import app.navigation.NavEvent
import app.selection.ProductDetailViewModel as ProductDetailState
import app.selection.SelectionRequest.ByIndex
import app.selection.SelectionRequest.ByOptions
import ui.productoptions.BaseDetailItem
import ui.productoptions.OptionGroupItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * firebaseService and userAuthService are not stored as properties, so they can only be used by
 * the property initializers below.
 */
class ProductDetailViewModel(
    application: Application,
    firebaseService: FirebaseService,
    userAuthService: NormerioUserAuthService,
    private val menuService: MenuService,
    private val basketManager: BasketManager,
    private val productsService: ProductService
) : BaseViewModel(application) {

    private val isTabletLayout: Boolean = context.resources.getBoolean(R.bool.is_tablet)
    private val isWideScreen: Boolean = context.resources.getBoolean(R.bool.is_wide_layout)
    /**
     * Public so the view can read it; formatPrice reads the same resource itself rather than using
     * this field.
     */
    val showPricesWithoutCents: Boolean = context.resources.getBoolean(R.bool.no_price_cents)

    private val isFavorite = MutableStateFlow(false)
    private val preselectionResult = MutableStateFlow<PreselectionResult>(PreselectionResult.Waiting)
    /**
     * Stays null until loadProduct receives a successful product response; a failure leaves the
     * previous value in place.
     */
    private val productState = MutableStateFlow<ApiResult<Product>?>(null)
    private val modifiersState = MutableStateFlow<ApiResult<MenuModifiers>?>(null)
    /**
     * Pairs the option-group index with the time it was set, so requesting the same index twice
     * still produces an unequal value and the StateFlow, which drops equal values, emits again.
     */
    private val selectedItemIndex = MutableStateFlow(0 to System.currentTimeMillis())
    private val isUpdating = MutableStateFlow(false)

    /**
     * Chooses the navigation target in sendAddToCartAnalytics, so setEntryPoint must be called
     * before an add completes, or MENU is used.
     */
    private var entryPoint: ProductDetailsEntryPoint = ProductDetailsEntryPoint.MENU
    /**
     * Set by showCustomizeItSurvey and checked on each successful add to cart; nothing here resets
     * it.
     */
    private val isCustomizeItSurveyPending = MutableStateFlow(false)

    // ── State Flows ──────────────────────────────────────────────────────────────

    val isFavoriteFlow: StateFlow<Boolean> = isFavorite.asStateFlow()
    val selectedItemIndexFlow: StateFlow<Pair<Int, Long>> = selectedItemIndex
    val basketRestaurantFlow: StateFlow<Restaurant?> = basketManager.basketRestaurant
    private val imagePathFlow: StateFlow<String?> = menuService.imagePathFlow
    private val disclaimersFlow: StateFlow<Disclaimers?> = menuService.disclaimersItem
    private val handOffTypeFlow: StateFlow<HandOffType?> = basketManager.basketHandoffType
    private val userProfileFlow: StateFlow<UserProfileDetails?> = userAuthService.userProfileFlow()

    /**
     * Computed once during construction from the current restaurant and handoff values, so later
     * changes to those flows do not update it. It must stay below the declarations of
     * basketRestaurantFlow and handOffTypeFlow, because property initializers run in declaration
     * order.
     */
    val deliveryInfoText: String = computeDeliveryInfoText()

    val isUpdatingFlow: StateFlow<Boolean> = isUpdating.asStateFlow()

    // ── Product Detail State ─────────────────────────────────────────────────────

    val productDetailState = ProductDetailState(
        restaurant = basketRestaurantFlow.asLiveData(),
        handOffType = handOffTypeFlow.asLiveData(),
        productData = productState.asLiveData(),
        menuData = modifiersState.asLiveData(),
        preselectionResult = preselectionResult.asLiveData(),
        imagePath = imagePathFlow.asLiveData(),
        isQuantityPickerEnabled = firebaseService.isQuantityPickerEnabled,
        isUpdatingCart = ObservableBoolean(isUpdating.value),
        disclaimers = disclaimersFlow.asLiveData(),
        instructionCharLimit = getSpecialInstructionsLimit(),
        isAuthorized = userAuthorizedState.value,
        hasAddFavorite = isTabletLayout,
        disclaimerList = disclaimersFlow.value?.disclaimers
    )

    // ── Derived State Flows ──────────────────────────────────────────────────────

    val optionItemsFlow: StateFlow<List<BaseDetailItem>?> =
        productDetailState.uiItems.defaultStateFlow()

    /**
     * Carries productDetailState.lastUpdated; addToCartLabelFlow uses it only as a signal to
     * recompute the label.
     */
    val basketItemCountFlow: StateFlow<Long> =
        productDetailState.lastUpdated

    /**
     * The combined values are ignored: each emission rereads productDetailState.cost and
     * isUpdatingFlow.value. A change to isUpdating on its own does not recompute the label until
     * one of the three source flows emits.
     */
    val addToCartLabelFlow: StateFlow<String> =
        combine(optionItemsFlow, productState, basketItemCountFlow) { _, _, _ ->
            when {
                // Checked first so an edited line with a price shows the update wording, for
                // example cost 12.5 while updating gives pdp_update_price with the formatted 12.5.
                productDetailState.cost > 0F && isUpdatingFlow.value ->
                    getStringResource(R.string.pdp_update_price, formatPrice(productDetailState.cost))

                productDetailState.cost > 0F ->
                    getStringResource(R.string.pdp_add_price, formatPrice(productDetailState.cost))

                // Reached only when cost is zero or negative, so no price is shown.
                isUpdatingFlow.value ->
                    getStringResource(R.string.pdp_update)

                else ->
                    getStringResource(R.string.pdp_add)
            }
        }.defaultState(initialValue = getStringResource(R.string.pdp_add))

    // ── Setup ────────────────────────────────────────────────────────────────────
    private fun computeDeliveryInfoText(): String {
        val restaurant = basketRestaurantFlow.value
        val deliveryMode = handOffTypeFlow.value?.toDeliveryMode()
        val deliveryModeName = getDeliveryModeName(deliveryMode)
        // Returns null when either the restaurant or the delivery mode is missing, which leaves
        // only the closed-restaurant check able to produce text.
        val status = getHandOffStatus(restaurant, deliveryMode)
        return getDeliveryStatusMessage(restaurant, status, deliveryModeName)
    }
    /**
     * Only stores the value; it takes effect when sendAddToCartAnalytics picks the navigation
     * direction.
     */
    fun setEntryPoint(entryPoint: ProductDetailsEntryPoint) {
        this.entryPoint = entryPoint
    }

    /**
     * A non-null line switches the screen to update mode and preselects that line's options. Null
     * clears update mode and selects Defaults; either way the Waiting state is left.
     */
    fun setPreselection(basketProduct: BasketProductDefaults?) {
        setUpdating(basketProduct != null)
        preselectionResult.value = basketProduct
            ?.let { PreselectionResult.FromCartOptions(it) }
            ?: PreselectionResult.Defaults
    }

    /**
     * Uses the currently selected option-group index and returns silently if items are not loaded,
     * the index is out of range, or the item is not an OptionGroupItem.
     */
    fun showOptionInfoToast() {
        val item = optionItemsFlow.value?.getOrNull(selectedItemIndex.value.first)
            ?.let { it as? OptionGroupItem } ?: return
        val description = item.description.orEmpty()
        normerioController.showToast(
            ToastUiModel(
                message = getStringResource(R.string.product_quantity_required, description),
                isSuccess = true,
                duration = ToastDuration.NORMAL
            )
        )
    }

    /**
     * Only raises the flag; the survey event is sent on the next successful add to cart.
     */
    fun showCustomizeItSurvey() {
        isCustomizeItSurveyPending.value = true
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    private fun getSpecialInstructionsLimit(): String =
        basketManager.basketRestaurant.value?.specialInstructionsMaxLength.toString()

    /**
     * Null first name or product name appear as the text "null" in the template. Each choice is
     * sent with quantity 1, while the product line carries the requested quantity.
     */
    private suspend fun addSavedFavorite(productOptions: List<String>, quantity: Int) {
        val name = "${userProfileFlow.value?.firstName}'s ${productDetailState.product?.name}"
        val productDto = com.normerio.network.bodyhelpers.Product(
            chainproductid = productDetailState.chainProductId.toString(),
            choices = productOptions.map { Choice(it, quantity = 1) },
            quantity = quantity,
            specialinstructions = productDetailState.specialInstructions,
            recipient = productDetailState.basketName
        )

        // On success the flag is set again (toggleFavorite already set it) and the saved-product
        // list is refreshed in the background.
        productsService.addSavedProduct(name, productDto)
            .onSuccess {
                normerioController.showToast(
                    ToastUiModel(
                        message = getStringResource(R.string.msg_product_added_favorite),
                        isSuccess = true,
                        duration = ToastDuration.NORMAL
                    )
                )
                setFavorite(true)
                refreshSavedFavorite()
            }
            .onError { addToCartError -> handleApiFailure(addToCartError) }

        // Runs after either outcome, so loading is hidden whether the save succeeded or failed.
        hideLoading()
    }

    /**
     * currentItemCount is the basket product count read before the add, and sendAddToCartAnalytics
     * compares it against the returned basket.
     */
    private suspend fun addProductToBasket(optionResult: ByOptions, quantity: Int,currentItemCount:Int) {
        // Requires a loaded product; the non-null assertion throws if the state has no id.
        val productId = productDetailState.id!!

        basketManager.addProduct(
            idProduct = productId,
            idBasketProduct = productDetailState.basketProductId,
            quantity = quantity,
            options = optionResult.options.map { it.id },
            specialInstructions = productDetailState.specialInstructions,
            recipient = productDetailState.basketName
        )
            .onSuccess { basket ->
                sendAddToCartAnalytics(basket, currentItemCount)
            }
            .onError { addToCartError -> handleApiFailure(addToCartError) }
    }

    /**
     * Order of work: survey event if pending, add-to-cart analytics, first-item event, then
     * navigation away from the screen.
     */
    private fun sendAddToCartAnalytics(basket: Basket, currentItemCount: Int) {
        // brazeService is called without a null check and is used only here and below.
        if (isCustomizeItSurveyPending.value) brazeService.sendNewCustomizeItSurveyEvent()

        analyticsManager.addToCartPdpEvent(
            storeId = basket.storeNumber ?: 0L,
            product = productDetailState.product!!,
            quantity = productDetailState.quantity,
            cost = productDetailState.cost,
            preselectionResult = preselectionResult.value,
            itemVariant = buildOptionsSummary()
        )

        // Fires only for the first item: the basket was empty before the add, now holds products,
        // and has a handoff type. For example, a count of 0 before and 1 product after with a
        // handoff type sends the event.
        if (currentItemCount == 0 && basket.products?.size ?: 0 > 0 && basket.handoffType != null) {
            brazeService.sendInitialItemAddedEvent(productDetailState.product!!.name, basket.handoffType!!)
        }

        // Exhaustive over the two entry points; the menu direction is given 0L and true as its
        // arguments.
        val navDirection = when (entryPoint) {
            ProductDetailsEntryPoint.BAG -> ProductDetailsCustomizeDirections.actionToBagFragment(true)
            ProductDetailsEntryPoint.MENU -> ProductDetailsCustomizeDirections.actionToMenuFragment(0L, true)
        }
        emitNavigationEvent(NavEvent.Directions(navDirection))
    }

    /**
     * For example, 12.0 goes through formatPriceWithoutCents when the no_price_cents flag is set,
     * and through formatMoney otherwise.
     */
    private fun formatPrice(value: Float): String =
        if (context.resources.getBoolean(R.bool.no_price_cents)) {
            formatPriceWithoutCents(value)
        } else {
            value.formatMoney()
        }

    // Only groups with selected options and no parent option are reported
    private fun buildOptionsSummary(): String? =
        optionItemsFlow.value
            ?.filterIsInstance<OptionGroupItem>()
            ?.filter { it.selectedOptions.isNotEmpty() && it.parentOption == null }
            ?.flatMap { it.selectedOptions }
            ?.joinToString(separator = "|") { "${it.name.removeSpecialsCharacters()}" }

    /**
     * Receives the chain product id from toggleFavorite, which falls back to 0 when the state has
     * none.
     */
    private suspend fun removeFavorite(productId: Long) {
        productsService.deleteSavedProduct(productId)
            .onSuccess {
                normerioController.showToast(
                    ToastUiModel(
                        message = getStringResource(R.string.msg_product_removed_favorite),
                        isSuccess = true,
                        duration = ToastDuration.SHORT
                    )
                )
                setFavorite(false)
                refreshSavedFavorite()
            }
            .onError { removeFavoriteError -> handleApiFailure(removeFavoriteError) }

        hideLoading()
    }

    /**
     * Fire-and-forget on the io dispatcher; the result of the refresh is not used here.
     */
    private fun refreshSavedFavorite() {
        viewModelScope.launch(dispatcherProvider.io) {
            basketManager.getRetrieveSavedFavoriteProduct()
        }
    }

    fun setFavorite(isFavorite: Boolean) {
        // Public so the screen can set the initial favorite state; toggleFavorite also uses it to
        // flip the flag before the network call.
        this.isFavorite.update { isFavorite }
    }

    fun setUpdating(isUpdating: Boolean) {
        this.isUpdating.update { isUpdating }
    }

    // ── Delivery Helpers ─────────────────────────────────────────────────────────

    fun getDeliveryStatusMessage(
        currentRestaurant: Restaurant?,
        restaurantCalendarStatus: HandOffStatus?,
        deliveryString: String
    ): String = when {
        // A known closed restaurant takes priority over any handoff status. A null restaurant
        // skips this branch and falls through to the status checks.
        currentRestaurant != null && !currentRestaurant.isRestaurantOpen() ->
            context.getString(R.string.restaurant_closed)

        // deliveryString fills the format, for example "Pickup" when the handoff is a pickup.
        restaurantCalendarStatus == HandOffStatus.CLOSED ->
            context.getString(R.string.handoff_closed_format, deliveryString)

        restaurantCalendarStatus == HandOffStatus.UNAVAILABLE ->
            context.getString(R.string.handoff_unavailable_format, deliveryString)

        else -> ""
    }

    // ── Load & Update ────────────────────────────────────────────────────────────

    fun loadProduct(productId: Long) {
        // Loading is shown before the restaurant check, so the no-restaurant path below still has
        // to hide it.
        showLoading()
        // Resets the selection to the first option group with a fresh timestamp so observers emit
        // again for a new product.
        selectedItemIndex.value = 0 to System.currentTimeMillis()

        basketRestaurantFlow.value?.let { restaurant ->
            viewModelScope.launch {
                // The product is fetched for the basket's restaurant. The modifiers call below
                // runs afterwards in the same coroutine, not in parallel.
                when (val productResult = menuService.fetchProduct(productId, restaurant.id)) {
                    is ApiResult.Success -> {
                        productState.value = productResult
                        // Both analytics events are sent only after a successful fetch. The
                        // preselection value at that moment is reported, so setPreselection should
                        // be called before loadProduct.
                        analyticsManager.viewProductEvent(productResult.data, preselectionResult.value)
                        analyticsManager.viewDestinationEvent(
                            appRepository.getProductScreen(productResult.data.name.removeSpecialsCharacters()),
                            "new_customize_it"
                        )
                    }

                    is ApiResult.Failure -> {
                        // Network and timeout failures show a dialog whose retry calls loadProduct
                        // again; every other failure goes to handleApiFailure.
                        if (productResult is ApiResult.Failure.NetworkFailure || productResult is ApiResult.Failure.TimeOutFailure)
                            showConnectionLostDialog(context, withRetry = { loadProduct(productId) }, onCancel = { hideLoading() })
                        else
                            handleApiFailure(productResult)
                    }
                }

                // Requested even when the product fetch failed, so a product error can be followed
                // by a modifiers error.
                when (val modifiersResult = productsService.getProductModifiers(productId)) {
                    is ApiResult.Success -> modifiersState.value = modifiersResult
                    is ApiResult.Failure -> handleApiFailure(modifiersResult)
                }
                // Hides loading after both calls, including when the connection dialog was shown.
                hideLoading()
            }
        } ?: hideLoading()
    }

    /**
     * Returns fixed English labels rather than string resources; they are inserted into the
     * handoff format strings.
     */
    fun getDeliveryModeName(
        deliveryMode: DeliveryMode?
    ): String {
        return when (deliveryMode) {
            DeliveryMode.DELIVERY -> "Delivery"
            DeliveryMode.PICKUP -> "Pickup"
            else -> "Curbside" // other modes and null
        }
    }

   fun getHandOffStatus(
        currentRestaurant: Restaurant?,
        deliveryMode: DeliveryMode?
    ): HandOffStatus? {
        // Both inputs are needed to read the restaurant calendars; a missing one yields null
        // instead of a status.
        if (currentRestaurant == null || deliveryMode == null) return null
        return currentRestaurant.calendars.getHandOffHoursAndStatus(
            deliveryMode = deliveryMode,
            canDeliver = currentRestaurant.canDeliver,
            supportsAdvanceOrders = currentRestaurant.supportsAdvanceOrders()
        ).status
    }

   fun getPreselectionResultFlow() : StateFlow<PreselectionResult> = preselectionResult.asStateFlow()
   fun getIsWideScreen()  = isWideScreen
   /**
    * Opens the disclaimer URL from string resources in the in-app web view.
    */
   fun showDisclaimer() {
        emitNavigationEvent(NavEvent.Directions(ProductDetailsCustomizeDirections.actionToWebView(getStringResource(R.string.disclaimer_url))))
   }

    /**
     * Logs the click before checking whether the selection is complete, so incomplete attempts are
     * counted too.
     */
    fun onAddToCartClick() {
        analyticsManager.addToCartClick(
            hasInstructions = productDetailState.specialInstructions.isNotBlank(),
            hasRecipient = productDetailState.basketName.isNotBlank()
        )

        // pendingAction is either a complete option set to submit or the index of a group that
        // still needs input.
        when (val option = productDetailState.pendingAction) {
            is ByOptions -> {

                showLoading()
                // Loading shown here is not hidden in this path; the flow continues in
                // addProductToBasket.
                viewModelScope.launch(dispatcherProvider.io) {
                // Captured before the add so sendAddToCartAnalytics can tell whether this is the
                // basket's first item.
                val currentItemCount = basketManager.basketProductCount.value

                val preselection = getPreselectionResultFlow().value as? PreselectionResult.FromCartOptions
                // Quantity comes from the basket line being edited when there is one, otherwise
                // from the state. For example, a line preselected with 2 sends 2, while Defaults
                // sends productDetailState.quantity.
                val defaultQuantity = preselection?.basketProduct?.preSelectedQuantity
                    ?: productDetailState.quantity
                    val handoffType = basketManager.basketHandoffType.value

                    // Looks for the calendar whose type name matches the handoff type. If none
                    // matches, it takes the first calendar when the list is not empty, and
                    // otherwise null.
                    val restaurantCalendar = basketManager.basketRestaurantCalendar.value?.find { it.type.name == handoffType?.name }
                        ?: if (basketManager.basketRestaurantCalendar.value?.isNotNullOrEmpty() == true) basketManager.basketRestaurantCalendar.value?.firstOrNull() else null

                    restaurantCalendar.getTodayStartTime()

                    // Starts a new coroutine on viewModelScope's main dispatcher rather than
                    // continuing on the io one.
                    viewModelScope.launch {
                        addProductToBasket(option,defaultQuantity,currentItemCount)

                    }
                }
            }

            is ByIndex -> selectedItemIndex.value = option.optionIndex to System.currentTimeMillis()
        }
    }

    /**
     * The flag is flipped before any request. If it is now false, the favorite is removed; if now
     * true, the result depends on whether the selection is complete.
     */
    fun toggleFavorite() {
        // A missing chain product id becomes 0 and is passed as-is to removeFavorite.
        val productId: Long = productDetailState.chainProductId ?: 0

        setFavorite(!isFavoriteFlow.value)

        if (isFavoriteFlow.value.not()) {
            viewModelScope.launch(dispatcherProvider.io) {
                removeFavorite(productId)
            }
            return
        }

        when (val option = productDetailState.pendingAction) {
            is ByIndex -> {
                // An incomplete selection cannot be saved, so the flag is reverted and the screen
                // moves to the group that needs input.
                setFavorite(false)
                selectedItemIndex.update { option.optionIndex to System.currentTimeMillis() }
            }

            is ByOptions -> {
                val preselection = getPreselectionResultFlow().value as? PreselectionResult.FromCartOptions
                val defaultQuantity = preselection?.basketProduct?.preSelectedQuantity
                    ?: productDetailState.quantity
                // Saved favorites use each selected option's optionId as a string, whereas the
                // basket add uses each option's id.
                val listOfOption = option.options.map { it.optionId.toString() }

                viewModelScope.launch(dispatcherProvider.io) {
                    addSavedFavorite(listOfOption, defaultQuantity)
                }
            }
        }
    }
}
