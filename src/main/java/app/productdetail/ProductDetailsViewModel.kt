/*
 * Drives a product detail screen by turning a product number and the basket restaurant into
 * product and modifier fetches. Both results, the preselection, the image path and the disclaimers
 * go to a ProductDetailViewModel helper, which exposes UI items, cost, quantity and a pending
 * selection request. The button label is rebuilt from that helper each time the product or items
 * change. The add-to-cart and save-for-later clicks read the helper's pendingAction: an index
 * request goes to quantityLimitFlow, and an options request calls the basket or saved-product
 * service in a coroutine. Callers supply setProductNumber, setPreselection and setEntryPoint, and
 * busy state starts true until clearBusyState runs.
 */
package app.productdetail

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import com.normerio.GlobalActions
import com.normerio.R
import app.navigation.NavEvent
import app.navigation.combineLatest2
import app.navigation.transformLiveData
import app.selection.ProductDetailViewModel
import app.selection.SelectionRequest
import com.normerio.domain.logic.getTodayStartTime
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.model.Basket
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.ToastDuration
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.domain.model.productdetail.PreselectionResult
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
import ui.productoptions.OptionGroupItem
import kotlinx.coroutines.launch

/**
 * ViewModel managing the state and interactions for the product detail screen.
 *
 * This ViewModel handles:
 * - Product data fetching and state management
 * - Cart operations (add products)
 * - Saved favorite products (add/remove)
 *
 * @property productsService Service for product-related API operations
 * @property menuService Service for menu state management
 * @property basketManager Service for basket operations
 */
class ProductDetailsViewModel(
    application: Application,
    firebaseService: FirebaseService,
    private val menuService: MenuService,
    private val basketManager: BasketManager,
    private val productsService: ProductService,
    bloomingUserAuthService: NormerioUserAuthService
) : BaseViewModel(application) {

    // ====================
    // Properties and State
    // ====================
    val title: String
        get() = screenTitle
    private val screenTitle = "Product Details"
    /**
     * Drives both fetches. refreshProductDetails writes the same value back so that the LiveData
     * observers downstream receive it again.
     */
    private val productNumberState = MutableLiveData<Long>()

    /**
     * Set from isProductFavorited after each successful product fetch and flipped by add or
     * remove. onSaveForLaterClick treats true as a request to remove.
     */
    val favoriteFlow = MutableLiveData(false)

    // External State References
    private val imagePathFlow = menuService.imagePathFlow.asLiveData()
    private val basketRestaurantFlow = basketManager.basketRestaurant.asLiveData()
    private val handoffTypeFlow = basketManager.basketHandoffType.asLiveData()
    /**
     * Holds Waiting until setPreselection replaces it with FromCartOptions or Defaults.
     */
    private val preselectionState = MutableLiveData<PreselectionResult>(PreselectionResult.Waiting)
    private val userProfileFlow = bloomingUserAuthService.userProfileFlow().asLiveData()
    /**
     * Chooses the navigation target after a successful add. MENU is used unless setEntryPoint says
     * otherwise.
     */
    private var entryPoint: ProductDetailsEntryPoint = ProductDetailsEntryPoint.MENU

    // UI State Management
    val busyFlow: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Read once at construction and handed to the helper as hasAddFavorite.
     */
    private val isTablet: Boolean = context.resources.getBoolean(R.bool.is_tablet_layout)

    // Disclaimer and Display State
    private val disclaimersFlow: LiveData<Disclaimers?> = menuService.disclaimersItem.asLiveData()
    /**
     * Starts true. setPreselection sets it false when no basket product is given, and the helper
     * receives it as isUpdatingCart.
     */
    private val hasCartDefaults = ObservableBoolean(true)

    // Network and Data State
    private val productResultFlow: LiveData<ApiResult<Product>?> =
        basketRestaurantFlow.combineLatest2(productNumberState) { restaurant, pNum ->
            if (restaurant != null && pNum != null) restaurant to pNum else null
        }.transformLiveData { combined, mlFlow ->
            combined?.let { (restaurant, chainProductPendingId) ->
                viewModelScope.launch {
                    // The pair is only non-null when both a restaurant and a product number are
                    // present. So no fetch runs until both exist, and a change to either one
                    // starts a new fetch.
                    val result = menuService.fetchProduct(chainProductPendingId, restaurant.id)
                    // The favorite flag is refreshed only on success. A failed fetch leaves the
                    // previous value.
                    if (result is ApiResult.Success) {
                        favoriteFlow.value =
                            basketManager.isProductFavorited(result.data.chainProductId)
                    }
                    // Runs after the favorite flag is written, so observers of the result already
                    // see the matching flag.
                    mlFlow.setValue(result)
                }
            }
        }

    /**
     * Depends only on the product number, not the restaurant. Modifiers are therefore requested
     * alongside the product fetch.
     */
    private val modifiersResultFlow: LiveData<ApiResult<MenuModifiers>?> =
        productNumberState.transformLiveData { p, mlFlow ->
            p?.let {
                viewModelScope.launch {
                    mlFlow.setValue(productsService.getProductModifiers(it))
                }
            }
        }
    /**
     * Evaluated only once, when the helper is built, so later restaurant changes do not reach the
     * helper's limit.
     */
    private val specialInstructionsLimit: String
        get() = basketManager.basketRestaurant.value?.specialInstructionsMaxLength.toString()

    /**
     * Plain values such as instructionCharLimit, isAuthorized and disclaimerList are snapshots
     * taken at construction. Only the LiveData arguments keep updating the helper.
     */
    private val productDetailState = ProductDetailViewModel(
        parent = this,
        restaurant = basketRestaurantFlow,
        handOffType = handoffTypeFlow,
        productData = productResultFlow,
        menuData = modifiersResultFlow,
        preselectionResult = preselectionState,
        imagePath = imagePathFlow,
        isQuantityPickerEnabled = firebaseService.isQuantityPickerEnabled,
        isUpdatingCart = hasCartDefaults,
        disclaimers = disclaimersFlow,
        instructionCharLimit = specialInstructionsLimit,
        isAuthorized = userAuthorizedState.value,
        hasAddFavorite = isTablet,
        disclaimerList = disclaimersFlow.value?.disclaimers,
    )

    // ==============================
    // Public Event LiveData Flows
    // ==============================

    val messageFlow: LiveData<String> = productResultFlow.combineLatest2(
        productDetailState.uiItems
    ) { _, _ ->
        when {
            // The lambda ignores the emitted values and reads the helper directly. A positive cost
            // such as 12.5f puts the formatted price in the add or update label, while a zero cost
            // gives the plain label.
            productDetailState.cost > 0.0f -> {
                if (productDetailState.isUpdatingCart()) {
                    getStringResource(
                        R.string.pdp_update_price,
                        productDetailState.cost.formatPrice()
                    )
                } else {
                    getStringResource(R.string.pdp_add_price, productDetailState.cost.formatPrice())
                }
            }

            else -> {
                if (productDetailState.isUpdatingCart()) {
                    getStringResource(R.string.pdp_update)
                } else {
                    getStringResource(R.string.pdp_add)
                }
            }
        }
    }

    /**
     * LiveData flow pairing the product result with the preselection state.
     * Emits null until both values are available.
     */
    val productPairFlow = productResultFlow.combineLatest2(preselectionState) { p1, p2 ->
        if (p1 != null && p2 != null) p1 to p2 else null
    }

    /**
     * distinctUntilChanged drops emissions equal to the previous list.
     */
    val cartProductsFlow = productDetailState.uiItems.distinctUntilChanged()
    private val addToCartErrorFlow = productDetailState.uiFailure.distinctUntilChanged()
    /**
     * Carries the index of the option group that still needs a choice, as a single event for the
     * screen.
     */
    val quantityLimitFlow: LiveData<Int> = LiveEvent<Int>()

    /**
     * Exposes the distinct add-to-cart failures as read-only.
     */
    val errorFlow: LiveData<ApiResult.Failure?>
        get() = addToCartErrorFlow

    // ========================
    // State Setters and Updaters
    // ========================

    /**
     * Clears the busy state of the product details screen.
     */
    fun clearBusyState() {
        // Called when refresh finds no product number, and after each add-to-cart attempt
        // finishes.
        busyFlow.post(false)
    }

    /**
     * Shows a toast telling that a category still needs a selection.
     * @param categoryRequired The name of the category.
     */
    fun showCategoryRequired(categoryRequired: String) {
        normerioController.showToast(
            ToastUiModel(
                message = getStringResource(R.string.product_quantity_required, categoryRequired),
                duration = ToastDuration.NORMAL,
            )
        )
    }

    /**
     * Checks if the wide layout is used.
     * @return true if layout is wide.
     */
    fun isWideLayout(): Boolean {
        return context.resources.getBoolean(R.bool.is_wide_layout)
    }

    /**
     * Handles save for later button click.
     * If product is already in favorites, removes it.
     * Otherwise adds it to favorites.
     */
    fun onSaveForLaterClick() {
        // Falls back to 0 when the helper has no chain product id.
        val chainProductId = productDetailState.chainProductId ?: 0L
        when {
            // When the product is already a favorite it is removed, whatever the pending
            // selection.
            favoriteFlow.value == true -> viewModelScope.launch(dispatcherProvider.io) {
                removeFavorite(chainProductId)
            }
            else -> when (val result = productDetailState.pendingAction) {
                is SelectionRequest.ByIndex -> {
                    // A group still needs a choice, so its index is emitted and nothing is saved.
                    quantityLimitFlow.post(result.optionIndex)
                }
                is SelectionRequest.ByOptions -> {
                    // The quantity preselected from the cart item wins. Otherwise the helper's
                    // current quantity is used.
                    val selectedQuantity =
                        (preselectionState.value as? PreselectionResult.FromCartOptions)?.basketProduct?.preSelectedQuantity
                            ?: productDetailState.quantity
                    // Uses optionId as a string, while addToCart sends each option's id instead.
                    val optionsIds = result.options.map { it.optionId.toString() }
                    viewModelScope.launch(dispatcherProvider.io) {
                        addSavedFavorite(optionsIds, selectedQuantity)
                    }
                }
            }
        }
    }

    /**
     * Formats price based on configuration.
     * @return Formatted price string.
     */
    private fun Float.formatPrice(): String {
        return when {
            // The no_price_cents resource picks the formatter, so the same cost can show with or
            // without cents depending on configuration.
            context.resources.getBoolean(R.bool.no_price_cents) -> formatPriceWithoutCents(this)
            else -> formatMoney(this)
        }
    }

    /**
     * Builds options summary string for analytics.
     * @return Pipe-separated string of selected options.
     */
    private fun buildOptionsSummary(): String? {
        // Keeps only top-level groups (parentOption null) that have selections. Example: group A
        // (selected X, Y) and child group B (selected Z) give "X|Y". The result is null when no
        // items exist yet.
        return cartProductsFlow.value
            ?.filterIsInstance<OptionGroupItem>()
            ?.asSequence()
            ?.filter { it.selectedOptions.isNotEmpty() && it.parentOption == null }
            ?.flatMap { it.selectedOptions }
            ?.joinToString("|") {
                it.name.removeSpecialsCharacters()
            }
    }

    private val specialRequest: String
        get() = productDetailState.specialInstructions

    private val allergyNote: String
        get() = productDetailState.basketName

    private suspend fun addSavedFavorite(selectedModifierIds: List<String>, quantity: Int) {
        // Combines the profile first name with the product name as the saved favorite's title.
        val savedFavoriteName =
            "${userProfileFlow.value?.firstName}'s ${productDetailState.product?.name}"
        val chainProductId = productDetailState.chainProductId.toString()

        val specialInstructions = specialRequest
        val allergyNote = this.allergyNote

        // Every modifier is sent as a Choice with count 1.
        val productOptions = selectedModifierIds.map { Choice(it, 1) }

        // The fully qualified name separates the request body type from the imported domain
        // Product.
        val product = com.normerio.network.bodyhelpers.Product(
            chainproductid = chainProductId,
            choices = productOptions,
            quantity = quantity,
            recipient = allergyNote,
            specialinstructions = specialInstructions
        )

        // On success it shows a toast, sets the flag and refreshes saved favorites. Failures go to
        // handleApiFailure, and hideLoading runs in both cases.
        val result = productsService.addSavedProduct(savedFavoriteName, product)
        result.onSuccess {
            normerioController.showToast(
                ToastUiModel(
                    message = getStringResource(R.string.msg_product_added_favorite),
                        duration = ToastDuration.NORMAL,
                )
            )
            favoriteFlow.post(true)
            loadSavedFavoriteState() // Update favorite state
        }.onError {
            handleApiFailure(it)
        }
        hideLoading()
    }

    private suspend fun addToCart(
        optionResult: SelectionRequest.ByOptions,
        quantity: Int,
        currentItemCount: Int
    ) {
        // The !! on productDetailState.id throws if the helper has no product id. The basket
        // product id and notes come from the helper at call time.
        basketManager.addProduct(
            idProduct = productDetailState.id!!,
            idBasketProduct = productDetailState.basketProductId,
            quantity = quantity,
            options = optionResult.options.map { it.id },
            specialInstructions = productDetailState.specialInstructions,
            recipient = productDetailState.basketName
        ).onSuccess { basket ->
            trackAddToCart(
                basket, currentItemCount
            )
        }.onError { apiFailure -> handleApiFailure(apiFailure) }
    }

    private fun trackAddToCart(basket: Basket, currentItemCount: Int) {
        // Sends store number 0 when the basket has none.
        analyticsManager.addToCartPdpEvent(
            basket.storeNumber ?: 0L,
            productDetailState.product!!,
            productDetailState.quantity,
            productDetailState.cost,
            preselectionState.value,
            buildOptionsSummary()
        )
        // Fires only for the first item. Example: currentItemCount 0 before the add, the basket
        // now holds 1 product and has a handoff type, so the event is sent. With 2 items before
        // the add it is not.
        if (currentItemCount == 0 && (basket.products?.size
                ?: 0) > 0 && basket.handoffType != null
        ) {
            brazeService.sendInitialItemAddedEvent(
                productDetailState.product!!.name, basket.handoffType!!
            )
        }
        // BAG returns to the bag and MENU returns to the menu with productId 0. Both ask the
        // screen to show the product-added toast.
        emitNavigationEvent(
            NavEvent.Directions(
                when (entryPoint) {
                    ProductDetailsEntryPoint.BAG -> ProductDetailFragmentDirections.actionToBagFragment(productAddedToast = true)
                    ProductDetailsEntryPoint.MENU -> ProductDetailFragmentDirections.actionToMenuFragment(
                        productId = 0L, productAddedToast = true
                    )
                }
            )
        )
    }

    /**
     * Mirrors addSavedFavorite with a SHORT toast and the flag set to false. hideLoading runs on
     * both outcomes.
     */
    private suspend fun removeFavorite(chainProductId: Long) {
        val result = productsService.deleteSavedProduct(chainProductId)
        result.onSuccess {
            normerioController.showToast(
                ToastUiModel(
                    message = getStringResource(R.string.msg_product_removed_favorite),
                        duration = ToastDuration.SHORT,
                )
            )
            favoriteFlow.post(false)
            loadSavedFavoriteState() // Update favorite state
        }.onError {
            handleApiFailure(it)
        }
        hideLoading()
    }

    private fun loadSavedFavoriteState() {
        // Asks the basket manager to reload saved favorites on the IO dispatcher. The result is
        // not used here.
        viewModelScope.launch(dispatcherProvider.io) {
            basketManager.getRetrieveSavedFavoriteProduct()
        }
    }

    /**
     * Refreshes product details with current product number.
     */
    fun refreshProductDetails() {
        // With a product number, it marks busy and rewrites the number to restart both fetches.
        // Without one, it only clears busy.
        productNumberState.value?.let {
            busyFlow.post(true)
            productNumberState.value = it
        } ?: clearBusyState()
    }

    /**
     * Sets the preselection state based on basket product defaults.
     * @param basketProduct The basket product to preselect options from.
     */
    fun setPreselection(basketProduct: BasketProductDefaults?) {
        // A basket product means editing a cart item. Null means a fresh add with default options.
        basketProduct?.let {
            hasCartDefaults.set(true)
            preselectionState.value = PreselectionResult.FromCartOptions(it)
        } ?: run {
            hasCartDefaults.set(false)
            preselectionState.value = PreselectionResult.Defaults
        }
    }

    /**
     * Only affects where trackAddToCart navigates after a successful add.
     */
    fun setEntryPoint(entryPoint: ProductDetailsEntryPoint) {
        this.entryPoint = entryPoint
    }

    /**
     * Navigates to the sign in screen.
     */
    fun navigateToSignIn() {
        emitNavigationEvent(
            NavEvent.Directions(
                GlobalActions.factory.globalContactInfoAction()
            )
        )
    }

    /**
     * Uses setValue, so it must be called on the main thread. Writing a number starts the modifier
     * fetch and, once a restaurant is known, the product fetch.
     */
    fun setProductNumber(productNumber: Long) {
        productNumberState.value = productNumber
    }

    /**
     * Handles the action to add the current product to the user's basket.
     *
     * If an option group still needs a choice, its index is emitted instead;
     * otherwise the product is added with the selected options.
     */
    fun onAddToCartClick() {
        // Busy starts true, so clicks are ignored until clearBusyState or the product flow clears
        // it.
        if (busyFlow.value == true) return
        resetSessionState()
        // Track AddToCart Click analytics (pass whether instructions and basket name are non-blank)
        analyticsManager.addToCartClick(
            productDetailState.specialInstructions.isNotBlank(),
            productDetailState.basketName.isNotBlank()
        )
        when (val action = productDetailState.pendingAction) {
            is SelectionRequest.ByIndex -> {
                // An incomplete group only reports its index. Busy is not set and nothing is
                // added.
                quantityLimitFlow.set(action.optionIndex)
                return
            }
            is SelectionRequest.ByOptions -> {
                // Busy is set before the coroutine starts so a second tap returns early. It is
                // cleared after addToCart finishes, on success or failure.
                busyFlow.set(true)
                flagLoading()
                viewModelScope.launch(dispatcherProvider.io) {
                    // Captured before adding so trackAddToCart can tell whether this is the
                    // basket's first item.
                    val currentItemCount = basketManager.basketProductCount.value
                    val selectedQuantity =
                        (preselectionState.value as? PreselectionResult.FromCartOptions)?.basketProduct?.preSelectedQuantity
                            ?: productDetailState.quantity
                    val handoffType = basketManager.basketHandoffType.value
                    // Prefers the calendar section whose type name matches the handoff type. If
                    // none matches and the calendar is non-empty, the first section is used.
                    var handOffSection = basketManager.basketRestaurantCalendar.value
                        ?.find { it.type.name == handoffType?.name }

                    if (handOffSection == null && basketManager.basketRestaurantCalendar.value?.isNotNullOrEmpty() == true)
                        handOffSection = basketManager.basketRestaurantCalendar.value?.firstOrNull()

                    handOffSection.getTodayStartTime()
                    // This inner launch uses viewModelScope's default main dispatcher, so
                    // addToCart, navigation and clearBusyState run on the main thread.
                    viewModelScope.launch {
                        addToCart(action, selectedQuantity, currentItemCount.toInt())
                        clearBusyState()
                    }
                }
            }
        }
    }
}
