/*
 * Drives the checkout review screen: it turns basket, restaurant, payment and auth flows from the
 * services into LiveData for the layout, and runs the checkout sequence when the user continues.
 * Checkout goes from onCheckoutClicked through per-handoff field checks and, for pickup and
 * curbside, a distance check, then validateBasket, then submitOrderDetails (saves delivery
 * instructions or car details, or refreshes the basket), then continueToPayment, which loads
 * rewards, billing schemes and a fresh basket together before choosing payment or the contact-info
 * form. Car, phone and instruction fields are two-way MutableLiveData whose focus state feeds
 * validation and analytics. Most network work runs on the IO dispatcher between flagLoading and
 * hideLoading.
 */
package app.basket.state

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map as mapLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.core.ValidationResult
import app.core.isPhoneValid
import app.core.validate
import app.core.validatePhone
import app.navigation.NavEvent
import com.normerio.R
import app.navigation.SingleLiveEvent
import app.navigation.combineLatest2
import app.navigation.combineLatest3
import app.navigation.map
import app.navigation.resolveImageUrl
import app.upsell.UpsellItemState
import app.upsell.UpsellQuantity
import com.normerio.domain.logic.formatPhoneNumber
import com.normerio.domain.logic.getColorCustomField
import com.normerio.domain.logic.getLoyaltyRewardDiscount
import com.normerio.domain.logic.getMakeCustomField
import com.normerio.domain.logic.getModelCustomField
import com.normerio.domain.logic.isCarColorValid
import com.normerio.domain.logic.isCarMakeValid
import com.normerio.domain.logic.isCarModelValid
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.logic.supportsAdvanceOrders
import androidx.navigation.ActionOnlyNavDirections
import com.normerio.GlobalActions
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.BaseAddress
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.Choice
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Item
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.Upsell
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.CurrentLocationService
import com.normerio.services.DeliveryAddressService
import com.normerio.services.MenuService
import com.normerio.services.PaymentService
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDateTime
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the checkout review screen: basket items, delivery/pickup/curbside
 * selection, contact info, car information, scheduling, upsells, and payment
 * entry points.
 */
class CheckoutViewModel(
    application: Application,
    private val normerioUserAuthService: NormerioUserAuthService,
    private val menuService: MenuService,
    val basketManager: BasketManager,
    val paymentService: PaymentService,
    private val deliveryAddressService: DeliveryAddressService,
    private val sharedPreferences: NormerioSharedPrefs,
    private val reservationManager: ReservationManager,
    private val currentLocationService: CurrentLocationService
) : BaseViewModel(application) {

    // --- Title & Context ---
    val title: String = "Review Order"
    /**
     * Wraps a lambda that returns the view model's context; mapBasketProduct uses it to turn a
     * product's choices and special instructions into the options line shown on each row.
     */
    private val contextProvider = ChoiceTextFormatter {
        context
    }

    // --- Basket related live data ---
    private val addressFocus = MutableLiveData<Boolean>()
    /**
     * Exposed so the phone field can report focus; together with addressFocus it feeds
     * phoneValidation.
     */
    val phoneFocus = MutableLiveData<Boolean>()
    private val timeWanted = basketManager.basketTimeWanted.asLiveData()
    val handoffType = basketManager.basketHandoffType.asLiveData()
    private val leadTimeMinutes = basketManager.basketLeadTimeMinutes.asLiveData()
    private val handoffTimeState = basketManager.handoffTimeState.asLiveData()
    private val deliveryAddress = basketManager.basketDeliveryAddress.asLiveData()
    private val restaurantAddress = basketManager.basketRestaurantAddress.asLiveData()
    private val restaurantOpenNow = basketManager.isBasketRestaurantOpenNow.asLiveData()
    private val selectedUpsellItem = ObservableField<Item>()
    /**
     * Read once at construction and defaults to 0 when there is no active basket, so
     * trackRemoveFromCart reports the store from that moment rather than the current one.
     */
    private val storeNumber = basketManager.activeBasket.value?.storeNumber ?: 0L
    private val makeFocus = MutableLiveData<Boolean>()
    private val colorFocus = MutableLiveData<Boolean>()
    private val modelFocus = MutableLiveData<Boolean>()
    /**
     * A second LiveData over the same handoff flow as handoffType; the curbside, delivery and
     * payment checks read this one.
     */
    private val handoffMethod = basketManager.basketHandoffType.asLiveData()
    private val estimatedReadyTime = basketManager.basketCalculatedERT.asLiveData()
    private val restaurantCalendar = basketManager.basketRestaurantCalendar.asLiveData()
    private val restaurant = basketManager.basketRestaurant.asLiveData()
    private val makeCustomFields = basketManager.basketCustomFields.asLiveData()
    private val modelCustomFields = basketManager.basketCustomFields.asLiveData()
    private val colorCustomFields = basketManager.basketCustomFields.asLiveData()
    /**
     * Combines ready time, handoff method, calendar and restaurant into one state; only the
     * ClosedToday case is used here, to block schedule changes.
     */
    private val checkoutStatus: LiveData<BagOptionsState> = OrderOptionsLiveData(
        estimatedReadyTime,
        handoffMethod,
        restaurantCalendar,
        restaurant
    )
    val isClosedToday = checkoutStatus.map { it == BagOptionsState.ClosedToday }
    /**
     * Strips a single leading country digit before formatting, so "15551234567" becomes
     * "5551234567" before formatPhoneNumber runs.
     */
    val phoneNumber = MutableLiveData(
        formatPhoneNumber(basketManager.basketContactNumber.value?.removePrefix("1"))
    )
    /**
     * First list holds regular upsells, second holds items matching the static brand add-ons
     * category; see buildUpsellPairs.
     */
    val upsellPairs = MutableLiveData<Pair<List<UpsellItemState>, List<UpsellItemState>>>()
    private val upsellSelection = MutableLiveData<UpsellQuantity>()
    /**
     * Starts false and turns true only when a successful upsell fetch returns at least one item in
     * either list.
     */
    val hasUpsellItems = MutableLiveData(false)
    val specialMessage = MutableLiveData<String>()
    /**
     * Prefers the car make already saved on the basket, then the most recent curbside details,
     * then an empty string; for example a blank basket value and "Honda" from recent details
     * yields "Honda". Model and colour below follow the same rule.
     */
    val carMake = MutableLiveData(
        firstNonBlank(
            basketManager.basketCarMake.value,
            menuService.recentCurbsideCarDetailsFlow().value?.make
        )
    )
    val carModel = MutableLiveData(
        firstNonBlank(
            basketManager.basketCarModel.value,
            menuService.recentCurbsideCarDetailsFlow().value?.model
        )
    )
    val carColor = MutableLiveData(
        firstNonBlank(
            basketManager.basketCarColor.value,
            menuService.recentCurbsideCarDetailsFlow().value?.color
        )
    )
    /**
     * Raw basket products; basketItems below is the display form of the same flow.
     */
    val basketProducts = basketManager.basketProducts.asLiveData()
    val isUserAuthorized = normerioUserAuthService.isUserAuthorizedFlow().asLiveData()
    /**
     * Formats the subtotal to two decimals with a dollar sign, so 12.5 becomes "$12.50".
     */
    val subTotalText: LiveData<String> = basketManager.basketSubTotal
        .map { "$%.2f".format(it) }
        .asLiveData()
    /**
     * True only when the count is exactly 0.
     */
    val isBasketEmpty = basketManager.basketProductCount.map { it == 0 }.asLiveData()

    // --- Set up startup / handoff ---
    val handoffTitle = basketManager.basketHandoffType
        .map { handoffTitleText(it) }
        .asLiveData()
    /**
     * Secondary line under the handoff title, chosen per handoff type by handoffMessageText.
     */
    val handoffSecondaryText = basketManager.basketHandoffType
        .map { handoffMessageText(it) }
        .asLiveData()

    /**
     * Read once from a boolean resource when the view model is created.
     */
    val isTablet = application.resources.getBoolean(2131034114)

    // --- Contact info ---
    val specialInstructions = MutableLiveData(
        basketManager.basketDeliveryAddress.value?.specialInstructions.orEmpty()
    )

    // --- Basket items for display ---
    val basketItems = basketManager.basketProducts
        .map { products -> products.orEmpty().map { mapBasketProduct(it) } }
        .asLiveData()

    // --- Scheduling ---
    val isScheduleEnabled = basketManager.basketRestaurantCalendar
        .map { !it.isNullOrEmpty() }
        .asLiveData()

    // --- Curbside ---
    val makeRequired = makeCustomFields.combineLatest2(
        handoffMethod
    ) { fields, handOffType ->
        val hasMakeField = fields?.getMakeCustomField() != null
        // A car field is required only when the restaurant defines that custom field and the
        // handoff is curbside; switching to pickup or delivery turns all three requirements off.
        hasMakeField && handOffType == HandOffType.CURBSIDE
    }
    val modelRequired = modelCustomFields.combineLatest2(
        handoffMethod
    ) { fields, handOffType ->
        val hasModelField = fields?.getModelCustomField() != null
        hasModelField && handOffType == HandOffType.CURBSIDE
    }
    val colorRequired = colorCustomFields.combineLatest2(
        handoffMethod
    ) { fields, handOffType ->
        val hasColorField = fields?.getColorCustomField() != null
        hasColorField && handOffType == HandOffType.CURBSIDE
    }
    /**
     * Each car field starts Valid so no error shows before the user has typed; validateCarMake,
     * validateCarModel and validateCarColor replace the value and the clear methods reset it.
     */
    val makeValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val modelValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val colorValidation = MutableLiveData<ValidationResult>(ValidationResult.Valid)

    // --- Special instructions ---
    val maxInstructionsLength: MutableLiveData<String> = MutableLiveData(
        (basketManager.basketRestaurant.value?.specialInstructionsMaxLength ?: 40).toString()
    )
    /**
     * Holds the current instruction length as text; updateSpecialInstructionsCount must be called
     * after edits, since nothing here recomputes it automatically. The limit above falls back to
     * 40 when the restaurant has no value.
     */
    val instructionsCharCount: MutableLiveData<String> = MutableLiveData(
        (specialInstructions.value?.length ?: 0).toString()
    )

    /**
     * Follows isScheduleEnabled: a true value picks one label, false or null picks the other.
     */
    val acceptingOrdersLabel: LiveData<String> = isScheduleEnabled.map { isEnabled ->
        acceptingOrdersText(isEnabled)
    }

    // --- Delivery ---
    val isDelivery = isUserAuthorized.combineLatest2(
        handoffMethod
    ) { isAuth, handoff ->
        isAuth == true && handoff == HandOffType.DELIVERY
    }

    /**
     * Collected eagerly from the start of the view model's scope, starting at null, so
     * isUpsellInBasket can map the latest products without waiting for a new emission.
     */
    private val basketProductsState: StateFlow<List<BasketProduct>?> =
        basketManager.basketProducts.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val discount = basketManager.basketDiscounts.asLiveData()
        .mapLiveData { it.getLoyaltyRewardDiscount() }
    private val rewards = paymentService.basketRewardsFlow().asLiveData()
    /**
     * The discount is only a trigger here: the lambda ignores it, but a change in it re-evaluates
     * whether an authorized user with rewards should see them.
     */
    val showRewards = isUserAuthorized.combineLatest3(
        rewards,
        discount
    ) { isAuth, rewards, _ ->
        isAuth == true && rewards.isNotNullOrEmpty()
    }
    val hasDiscount = discount.map { it != null }
    /**
     * When a loyalty discount exists its description is inserted into a formatted string;
     * otherwise a fixed string is shown.
     */
    val discountText = discount.map { current ->
        if (current != null) {
            discount.value?.description?.let { getStringResource(2132017280, it) }.toString()
        } else {
            getStringResource(2132018173)
        }
    }
    /**
     * Recomputes the handoff time sentence whenever lead time, handoff type, wanted time, open
     * state, handoff time state or schedule availability changes.
     */
    val handoffTimeText: LiveData<String> = HandoffMessageLiveData(
        leadTimeMinutes,
        handoffType,
        timeWanted,
        restaurantOpenNow,
        handoffTimeState,
        isScheduleEnabled
    ) {
        context
    }
    /**
     * Re-validates on every phone edit and on focus changes of the phone or address field, so the
     * focus state decides when an error may be shown.
     */
    val phoneValidation = phoneNumber.combineLatest3(
        phoneFocus, addressFocus
    ) { phone, phoneFocused, addressFocused ->
        validatePhone(phone, phoneFocused, context, addressFocused)
    }

    // Swaps the "mn" placeholder for the localized text
    val handoffTimeDisplayText = handoffTimeText.map { it?.replace("mn", getStringResource(2132017923)) }

    // --- Resolved address ---
    val resolvedAddress = restaurantAddress.combineLatest3(
        deliveryAddress, handoffType
    ) { restaurantAddr, deliveryAddr, handoff ->
        if (handoff == HandOffType.DELIVERY) {
            // For delivery the shown address mixes sources: street, city and zip come from the
            // delivery address, the state comes from the restaurant address, and the name is
            // empty. Every other handoff shows the restaurant address unchanged.
            BaseAddress(
                name = "",
                streetAddress = deliveryAddr?.streetAddress,
                city = deliveryAddr?.city,
                state = restaurantAddr?.state,
                zip = deliveryAddr?.zipcode
            )
        } else {
            restaurantAddr
        }
    }

    // --- Car info ---
    val isCurbside = basketManager.basketHandoffType
        .map { it == HandOffType.CURBSIDE }
        .asLiveData()

    // --- Error handling ---
    val validationErrors = SingleLiveEvent<String>()
    /**
     * Set only by showValidationError, together with errorMessageText, for the basket validation
     * errors that validateBasket handles itself.
     */
    val hasError = MutableLiveData(false)
    private val errorMessageText = MutableLiveData("")

    /**
     * Plain getter over the current error text, read directly rather than observed.
     */
    val errorMessage: String?
        get() = errorMessageText.value

    val allCategories: ProductCategories?
        get() = menuService.allCategories

    /**
     * Each row keeps the raw choices and instructions so editProduct can rebuild the product
     * details defaults, and a back reference to this view model for row actions. Rows are always
     * marked editable.
     */
    fun mapBasketProduct(product: BasketProduct): BasketProductUiModel {
        return BasketProductUiModel(
            productId = product.productId,
            basketProductId = product.id,
            quantity = product.quantity,
            name = product.name.orEmpty(),
            optionsDisplay = contextProvider.buildChoicesText(
                product.choices,
                product.specialInstructions
            ),
            optionData = product.choices,
            price = product.totalCost,
            parentViewModel = this,
            specialInstruction = product.specialInstructions,
            isEditable = true,
            recipient = product.recipient,
            image = productImageUrl(product.productId)
        )
    }

    // region Event Handlers
    fun onCheckoutClicked() {
        // A null handoff type falls into the empty branch, so tapping checkout does nothing until
        // a handoff is chosen.
        when (handoffType.value) {
            HandOffType.DELIVERY -> {
                // The phone check is skipped only when authorization is known to be false; a null
                // auth value still requires a valid phone.
                if (isUserAuthorized.value != false && !isPhoneValid(phoneNumber.value)) {
                    validationErrors.postValue("phone")
                    return
                }
                validateBasket()
            }
            HandOffType.CURBSIDE -> {
                // Car fields are checked in make, model, colour order and only the first missing
                // one is reported, as the field name, through validationErrors.
                if (makeRequired.value == true && carMake.value.isNullOrBlank()) {
                    validationErrors.sendValue("Make")
                    return
                }

                if (modelRequired.value == true && carModel.value.isNullOrBlank()) {
                    validationErrors.sendValue("Model")
                    return
                }

                if (colorRequired.value == true && carColor.value.isNullOrBlank()) {
                    validationErrors.sendValue("Color")
                    return
                }

                checkLocationThenProceed()
            }
            // Pickup has no field checks and goes straight to the distance check.
            HandOffType.PICKUP -> {
                checkLocationThenProceed()
            }
            else -> {}
        }
    }

    /**
     * Re-adds a product from the bag with the same options and recipient. flagLoading runs on the
     * caller's thread before the coroutine starts; choices without an option id are dropped.
     */
    fun addProductWithOptions(
        productId: Long,
        quantity: Int,
        optionData: List<Choice>,
        specialInstructions: String?,
        recipient: String?,
        productName: String
    ) {
        flagLoading()
        // The duplicate event is sent before the add request, so it is recorded even if the add
        // later fails.
        analyticsManager.duplicateItemCartEvent(productName.removeSpecialsCharacters())
        viewModelScope.launch(dispatcherProvider.io) {
            val optionIds = optionData.mapNotNull { it.optionID }
            basketManager.addProduct(
                idProduct = productId,
                quantity = quantity,
                options = optionIds,
                specialInstructions = specialInstructions.orEmpty(),
                recipient = recipient
            )
                .onSuccess { basket ->
                    normerioController.showToast(ToastUiModel(message = getStringResource(2132017770)))
                    // Analytics uses the first product in the returned basket with a matching
                    // product id, which may be an earlier line of the same product rather than the
                    // one just added.
                    val products = basket.products
                    if (products != null) {
                        val product = products.firstOrNull { it.productId == productId }
                        if (product != null) {
                            val activeStoreNumber = basketManager.activeBasket.value?.storeNumber ?: 0L
                            analyticsManager.addToCartDuplicateEvent(
                                activeStoreNumber,
                                listOf(product),
                                menuService.allCategories
                            )
                        }
                    }
                }
                .onError { failure -> handleApiFailure(failure) }
            // Runs after either outcome, since onSuccess and onError return and the coroutine
            // continues.
            hideLoading()
        }
    }

    fun editProduct(uiModel: BasketProductUiModel) {
        // Rebuilds the defaults the product details screen needs to edit an existing line: basket
        // product id, option ids, quantity, and empty strings for absent instructions or
        // recipient.
        val optionIds = uiModel.optionData.mapNotNull { it.optionID }
        handleProductDetailsNavigation(
            uiModel.productId,
            BasketProductDefaults(
                uiModel.productId,
                uiModel.basketProductId,
                optionIds.toLongArray(),
                uiModel.quantity,
                uiModel.specialInstruction ?: "",
                uiModel.recipient ?: ""
            ),
            ProductDetailsEntryPoint.BAG
        )
    }

    /**
     * Fetches upsells unless the product count is exactly 0; a null count still fetches.
     */
    fun fetchUpsellItems() {
        if (basketManager.basketProductCount.value != 0) {
            viewModelScope.launch(dispatcherProvider.io) {
                basketManager.fetchUpsellItems()
                    .onSuccess { upsells ->
                        val pair = buildUpsellPairs(upsells)
                        upsellPairs.postValue(pair)
                        // Both lists are posted before tracking; analytics receives regular items
                        // followed by cross-sell items in one list.
                        hasUpsellItems.postValue(pair.first.isNotEmpty() || pair.second.isNotEmpty())
                        trackUpsellList(pair.first + pair.second)
                    }
                    .onError { hideLoading() }
            }
        }
    }

    /**
     * Fires the start event only while none of the three car fields has ever reported focus; after
     * the first focus change it stays silent.
     */
    fun onCarInfoStart() {
        if (makeFocus.value == null && modelFocus.value == null && colorFocus.value == null) {
            analyticsManager.carInfoStartEvent()
        }
    }

    fun isDeliveryOrder(): Boolean {
        return handoffMethod.value == HandOffType.DELIVERY
    }

    /**
     * Each call builds a new StateFlow over basketProductsState; it is false while products are
     * null or the id is absent.
     */
    fun isUpsellInBasket(upsellId: Long): StateFlow<Boolean> {
        return basketProductsState
            .map { products -> products?.any { it.productId == upsellId } == true }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    fun showAddedToBagToast(moreItems: Boolean) {
        normerioController.showToast(
            ToastUiModel(message = if (moreItems) getStringResource(2132017772) else getStringResource(2132017768))
        )
    }

    /**
     * Starts the submission with the profile currently held by the reservation manager instead of
     * the default null.
     */
    fun proceedToPayment() {
        submitOrderDetails(reservationManager.userProfileFlow.value)
    }

    fun navigateToPayment(userProfileDetails: UserProfileDetails?) {
        emitNavigationEvent(NavEvent.Directions(NavActions.paymentAction(userProfileDetails)))
    }

    fun closeBag() {
        normerioController.setBagVisibility(false)
    }

    fun navigateToMenu() {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.menuAction()))
    }

    fun showLoyaltyDialog() {
        emitNavigationEvent(NavEvent.Directions(app.checkout.CheckoutActions.redeemReward(null, false)))
    }

    /**
     * The selection is stored in selectedUpsellItem before onUpsellAdd, because addUpsellToBasket
     * reads it back inside its coroutine; the quantity is always 1.
     */
    fun onUpsellAddClicked(item: Item) {
        upsellSelection.postValue(UpsellQuantity.from(item, 1, context, this))
        selectedUpsellItem.set(item)
        onUpsellAdd()
        trackUpsellTap(item)
    }

    fun onChangeScheduleTimeClicked() {
        analyticsManager.changeScheduleTimeClick()
        // The analytics click is recorded every time, but navigation needs scheduling enabled,
        // isClosedToday exactly false and a known handoff type.
        if (isScheduleEnabled.value == true && isClosedToday.value == false &&
            basketManager.basketHandoffType.value != null
        ) {
            emitNavigationEvent(NavEvent.Directions(ActionOnlyNavDirections(R.id.orderTimeSelect)))
        }
    }

    /**
     * Removal only happens through the modal's confirm button.
     */
    fun confirmRemoveProduct(basketProductId: Long) {
        showModal(
            ModalData(
                messageRes = 2132017278,
                okButtonTextRes = 2132018261,
                okButtonClick = { removeBasketProduct(basketProductId) },
                cancelButtonVisible = true
            )
        )
    }

    fun removeAppliedReward() {
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            // Qualifying rewards are reloaded only after a successful removal, so the reward list
            // reflects the basket without the reward.
            basketManager.removeUserAppliedReward()
                .onSuccess {
                    viewModelScope.launch(dispatcherProvider.io) {
                        paymentService.retrieveQualifyingRewards()
                        hideLoading()
                    }
                }
                .onError { failure -> handleApiFailure(failure) }
        }
    }

    fun retrieveQualifyingRewards() {
        viewModelScope.launch(dispatcherProvider.io) {
            paymentService.retrieveQualifyingRewards()
        }
    }

    fun onModelFocusChanged(isFocused: Boolean) {
        modelFocus.set(isFocused)
    }

    fun onMakeFocusChanged(isFocused: Boolean) {
        makeFocus.set(isFocused)
    }

    fun onColorFocusChanged(isFocused: Boolean) {
        colorFocus.set(isFocused)
    }

    fun onAddressFocusChanged(isFocused: Boolean) {
        addressFocus.set(isFocused)
    }

    fun onUpsellItemClicked(item: Item) {
        trackUpsellTap(item)
        handleProductDetailsNavigation(item.id, entryPoint = ProductDetailsEntryPoint.BAG)
    }

    fun showClearBagModal() {
        showModal(
            ModalData(
                title = 2132017583,
                messageRes = 2132017261,
                okButtonTextRes = 2132017262,
                okButtonClick = { clearBasket() },
                cancelButtonTextRes = 2132017320,
                cancelButtonVisible = true
            )
        )
    }

    /**
     * A null wanted time changes nothing; a wanted time already in the past switches the basket to
     * ASAP, and a future one just refreshes the basket.
     */
    suspend fun refreshOrderTime() {
        val time = timeWanted.value
        if (time != null) {
            if (LocalDateTime.now().isAfter(time)) {
                basketManager.setAsapOrderTime()
            } else {
                basketManager.refreshBasket()
            }
        }
    }

    fun clearColorValidation() {
        colorValidation.set(ValidationResult.Valid)
    }

    fun clearMakeValidation() {
        makeValidation.set(ValidationResult.Valid)
    }

    fun clearModelValidation() {
        modelValidation.set(ValidationResult.Valid)
    }

    /**
     * Each validate method checks the current field text with its domain rule and turns the result
     * into a ValidationResult with that field's message.
     */
    fun validateCarMake() {
        makeValidation.set(carMake.value.isCarMakeValid().validate(getStringResource(2132017339)))
    }

    fun validateCarModel() {
        modelValidation.set(carModel.value.isCarModelValid().validate(getStringResource(2132017340)))
    }

    fun validateCarColor() {
        colorValidation.set(carColor.value.isCarColorValid().validate(getStringResource(2132017338)))
    }

    fun updateSpecialInstructionsCount() {
        val length = specialInstructions.value?.length ?: 0
        instructionsCharCount.set(length.toString())
    }

    /**
     * Returns false when no restaurant is loaded yet.
     */
    fun supportsAdvanceOrders(): Boolean {
        val restaurant = basketManager.basketRestaurant.value ?: return false
        return restaurant.supportsAdvanceOrders()
    }
    // endregion

    // region Internal Logic
    private fun checkLocationThenProceed() {
        // When no current location is available the distance check is skipped and the basket is
        // validated directly.
        viewModelScope.launch {
            val location: LatLng? = currentLocationService.getCurrentLocation()
            if (location != null) {
                val dest = basketManager.basketRestaurant.value
                // A missing restaurant falls back to coordinates 0.0, 0.0 for the distance check.
                val destLat = dest?.latitude ?: 0.0
                val destLng = dest?.longitude ?: 0.0
                if (currentLocationService.distanceToLocationLonger25miles(destLat, destLng)) {
                    // Beyond 25 miles the user chooses between changing location and continuing
                    // anyway; each button, and closing, records which choice was made.
                    showModal(
                        ModalData(
                            title = 2132017543,
                            messageRes = 2132017712,
                            okButtonTextRes = 2132017411,
                            okButtonClick = {
                                analyticsManager.showModalDistance25Miles(getStringResource(2132017411))
                                navigateToLocations()
                            },
                            secondaryOkButtonTextRes = 2132017775,
                            secondaryOkButtonClick = {
                                analyticsManager.showModalDistance25Miles(getStringResource(2132017775))
                                validateBasket()
                            },
                            closedButtonClick = { analyticsManager.showModalDistance25Miles("close") },
                            cancelButtonVisible = false
                        )
                    )
                } else {
                    validateBasket()
                }
            } else {
                validateBasket()
            }
        }
    }

    /**
     * A successful validation records the checkout click and moves on to submitOrderDetails;
     * failures are split into inline errors and general failure handling.
     */
    private fun validateBasket() {
        viewModelScope.launch {
            flagLoading()
            val result = basketManager.validateUserBasket()
            if (result is ApiResult.Success) {
                analyticsManager.checkoutClicked(
                    basketManager.activeBasket.value?.products,
                    menuService.allCategories
                )
                submitOrderDetails()
                return@launch
            }
            // Olo error numbers reported through the error message state
            val handledErrorNumbers = listOf(206, 210, 218)
            // Only these three numbers show inline through the error text state; any other error
            // number goes to general failure handling.
            if (result is ApiResult.Failure.OloError && handledErrorNumbers.contains(result.number)) {
                showValidationError(result)
                return@launch
            }
            // Other failures wait one second before being handled. A failure that is not an error
            // with a number is replaced by a general failure with a fixed message.
            delay(1000L)
            val failure = result as? ApiResult.Failure.OloError
            handleApiFailure(failure ?: ApiResult.Failure.GeneralFailure("An unknown error has occurred."))
        }
    }

    private fun submitOrderDetails(userProfileDetails: UserProfileDetails? = null) {
        flagLoading()
        viewModelScope.launch(dispatcherProvider.io) {
            // Delivery with a saved address and edited instructions saves the address first;
            // curbside saves the car details; every other case only refreshes the basket. Each
            // path returns an ApiResult that decides whether to go on.
            val result = if (handoffType.value == HandOffType.DELIVERY &&
                deliveryAddress.value != null &&
                hasInstructionsChanged()
            ) {
                updateDeliveryAddressAndRefresh()
            } else if (handoffType.value == HandOffType.CURBSIDE) {
                submitCarInfo()
            } else {
                basketManager.refreshBasket()
            }
            if (result is ApiResult.Success) {
                continueToPayment(userProfileDetails)
            } else {
                handleApiFailure(result as ApiResult.Failure)
            }
        }
    }

    /**
     * Rewards, billing schemes and a basket refresh run concurrently; only a failed refresh stops
     * navigation, while the other two are awaited just to finish first.
     */
    private fun continueToPayment(userProfileDetails: UserProfileDetails?) {
        viewModelScope.launch(dispatcherProvider.io) {
            var isValid = true
            val rewardsRequest = async { paymentService.retrieveQualifyingRewards() }
            val basketRequest = async { basketManager.refreshBasket() }
            // the payment methods this bag's restaurant takes, for the pay step
            val schemesRequest = async { BillingSchemesLoader(this@CheckoutViewModel)(this) }
            rewardsRequest.await()
            schemesRequest.await()
            basketRequest.await().onError { failure ->
                isValid = false
                handleApiFailure(failure)
            }
            if (isValid) {
                // Authorized users go straight to payment; anyone else is sent to contact info
                // with the checkout entry flow set, so that flow can return to checkout.
                if (isUserAuthorized.value == true) {
                    emitNavigationEvent(
                        NavEvent.Directions(NavActions.paymentAction(userProfileDetails))
                    )
                } else {
                    reservationManager.setEntryPointFlow(EntryPointFlow.CHECKOUT)
                    // The sign-in screen's "continue as guest" goes on to the contact-info form.
                    normerioUserAuthService.setAuthDestinationType(AuthDestinationType.CONTACT_INFO_FRAGMENT)
                    emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.globalContactInfoAction()))
                }
            } else {
                // Loading is hidden here only on failure; on success the screen navigates away
                // with loading still flagged.
                hideLoading()
            }
        }
    }

    private fun clearBasket() {
        viewModelScope.launch {
            flagLoading()
            // The clear action is awaited immediately, so this behaves as a sequential call; its
            // outcome is read afterwards from basketClearError rather than a return value.
            val clearRequest = async { ClearBasketAction(this@CheckoutViewModel)() }
            clearRequest.await()
            hideLoading()
            if (basketManager.basketClearError.value != null) {
                showModal(
                    ModalData(
                        title = 2132017583,
                        messageRes = 2132017581,
                        okButtonTextRes = 2132017582,
                        okButtonClick = { basketManager.clearBasketError() },
                        cancelButtonVisible = false
                    )
                )
            } else {
                // On success the stored add-to-cart category event is cleared and removals are
                // tracked from the old basket snapshot, which is then discarded.
                sharedPreferences.clearAddToCartCategoryEvent()
                basketManager.oldBasket.value?.products?.let { trackRemoveFromCart(it) }
                basketManager.clearOldBasket()
            }
        }
    }

    private fun onUpsellAdd() {
        analyticsManager.upSellClicked()
        addUpsellToBasket()
    }

    /**
     * Adds the stored upsell item with quantity 1, no options and empty instructions; with no
     * stored item it just hides loading.
     */
    private fun addUpsellToBasket() {
        flagLoading()
        viewModelScope.launch(dispatcherProvider.io) {
            val item = selectedUpsellItem.get()
            if (item == null) {
                hideLoading()
                return@launch
            }
            basketManager.addProduct(item.id, null, 1, emptyList(), "", null)
                .onSuccess {
                    // Reads the selection again for analytics, so a tap on another upsell before
                    // the response would be reported instead.
                    val addedItem = selectedUpsellItem.get()
                    if (addedItem != null) {
                        val activeStoreNumber = basketManager.activeBasket.value?.storeNumber ?: 0L
                        analyticsManager.addToCartUpsellEvent(activeStoreNumber, 1, addedItem)
                    }
                }
                .onError { failure -> handleApiFailure(failure) }
            hideLoading()
        }
    }

    private fun navigateToLocations() {
        emitNavigationEvent(
            NavEvent.Directions(NavActions.locationAction(LocationEntryPoint.HANDOFF))
        )
    }

    /**
     * Posts both values from the background so the layout shows the server's message in place of a
     * toast.
     */
    private fun showValidationError(error: ApiResult.Failure) {
        errorMessageText.postValue(error.message)
        hasError.postValue(true)
    }
    // endregion

    // region Basket Product Actions
    private fun removeBasketProduct(basketProductId: Long) {
        // The product is looked up before removal so analytics still has its data after the basket
        // changes; an unknown id returns without showing loading.
        viewModelScope.launch(dispatcherProvider.io) {
            val basketProducts = basketManager.basketProducts.value
            val product = basketProducts?.firstOrNull { it.id == basketProductId } ?: return@launch
            flagLoading()
            basketManager.removeProduct(basketProductId)
                .onSuccess {
                    normerioController.showToast(ToastUiModel(message = getStringResource(2132017769)))
                    trackRemoveFromCart(listOf(product))
                }
                .onError { failure -> handleApiFailure(failure) }
            hideLoading()
        }
    }
    // endregion

    // region Private Helpers
    private fun productImageUrl(productId: Long): String {
        // Missing images become an empty list and an unresolved URL becomes an empty string, so
        // rows always get a non-null image value.
        val images = menuService.getProductImages(productId) ?: emptyList()
        return resolveImageUrl(
            legacyUrl = null,
            images = images,
            imagePath = menuService.imagePathFlow.value
        ).orEmpty()
    }

    private fun deleteDeliveryAddress(id: Long?) {
        val authorized = isUserAuthorized.value
        // Deletion is skipped when the user is known to be unauthorized or there is no id; an
        // unknown auth state still deletes.
        if (authorized == false || id == null) return
        viewModelScope.launch {
            deliveryAddressService.deleteDeliveryAddress(id, true)
        }
    }

    /**
     * Compares the edited instructions with the ones stored on the basket's delivery address;
     * absent values on either side count as empty.
     */
    private fun hasInstructionsChanged(): Boolean {
        val original = specialInstructions.value.orEmpty()
        val current = basketManager.basketDeliveryAddress.value?.specialInstructions.orEmpty()
        return original != current
    }

    /**
     * Curbside and pickup share one message; delivery has its own and anything else, including
     * null, gets a default.
     */
    private fun handoffMessageText(handOffType: HandOffType?): String {
        return when (handOffType) {
            HandOffType.DELIVERY -> getStringResource(2132017266)
            HandOffType.CURBSIDE, HandOffType.PICKUP -> getStringResource(2132017276)
            else -> getStringResource(2132017283)
        }
    }

    /**
     * Public so trackUpsellList can reuse the title as an analytics label; curbside and null share
     * the default title.
     */
    fun handoffTitleText(handoffType: HandOffType?): String {
        return when (handoffType) {
            HandOffType.DELIVERY -> getStringResource(2132017709)
            HandOffType.PICKUP -> getStringResource(2132017720)
            else -> getStringResource(2132017705)
        }
    }

    private fun acceptingOrdersText(accepting: Boolean?): String {
        return if (accepting == true) {
            getStringResource(2132017281)
        } else {
            getStringResource(2132018871)
        }
    }

    /**
     * Upsell groups are sorted by title and flattened, so items from a group titled "Drinks" come
     * before those from "Sides". Each item then goes to the cross-sell list when its chain product
     * id matches a product in the menu category tagged as static brand add-ons, otherwise to the
     * regular list.
     */
    private fun buildUpsellPairs(upsells: List<Upsell>): Pair<List<UpsellItemState>, List<UpsellItemState>> {
        val staticBrandAddons = menuService.allCategories
            ?.categories
            ?.firstOrNull { category ->
                category.metaData?.any { it.key == "category-type" && it.value == "static-brand-addons" } == true
            }
            ?.products

        val finalUpsellList = upsells.sortedBy { it.title }
            .flatMap { it.items }

        val nonCrossSellList = mutableListOf<Item>()
        val crossSellList = mutableListOf<Item>()

        finalUpsellList.forEach { upsellItem ->
            val isChainProductIdInPromos = staticBrandAddons
                ?.takeIf { it.isNotEmpty() }
                ?.any { upsellItem.chainProductId == it.chainProductId } ?: false

            if (isChainProductIdInPromos) {
                crossSellList.add(upsellItem)
            } else {
                nonCrossSellList.add(upsellItem)
            }
        }

        val nonCrossSellPairs = nonCrossSellList.map { toUpsellEntry(it) }
        val crossSellPairs = crossSellList.map { toUpsellEntry(it) }
        return nonCrossSellPairs to crossSellPairs
    }

    /**
     * Blank counts as missing, so "  " and null both fall through; for example ("", "Civic")
     * returns "Civic" and (null, null) returns "".
     */
    private fun firstNonBlank(first: String?, second: String?): String {
        return when {
            !first.isNullOrBlank() -> first
            !second.isNullOrBlank() -> second
            else -> ""
        }
    }

    private fun toUpsellEntry(item: Item): UpsellItemState {
        val images = menuService.getProductImages(item.id)
        return UpsellItemState(
            item = item,
            images = images,
            imagePath = menuService.imagePathFlow.value)
    }

    /**
     * Callers must ensure a delivery address exists. The edited instructions are written into a
     * copy of the address, the previous address id is deleted, and only the final basket refresh
     * result is returned.
     */
    private suspend fun updateDeliveryAddressAndRefresh(): ApiResult<Any> {
        val oldAddressId = deliveryAddress.value?.id
        val address = deliveryAddress.value!!.copy(specialInstructions = specialInstructions.value.orEmpty())
        basketManager.updateBasketDeliveryAddress(address, userAuthorizedState.value)
            .onSuccess { analyticsManager.checkoutStepDeliveryAddressUpdate() }
        // The old id is taken before the update and deleted after it, whether or not the update
        // succeeded.
        deleteDeliveryAddress(oldAddressId)
        return basketManager.refreshBasket()
    }

    /**
     * The three car values are saved concurrently. If several fail, the recorded failure is the
     * last one awaited, so a colour failure replaces a make or model failure; any failure skips
     * the basket refresh.
     */
    private suspend fun submitCarInfo(): ApiResult<Any> {
        var failure: ApiResult.Failure? = null
        withContext(dispatcherProvider.io) {
            analyticsManager.submitCarInfo()
            val modelRequest = async { basketManager.setBasketCarModel(carModel.value.orEmpty()) }
            val makeRequest = async { basketManager.setBasketCarMake(carMake.value.orEmpty()) }
            val colorRequest = async { basketManager.setBasketCarColor(carColor.value.orEmpty()) }
            modelRequest.await().onError { failure = it }
            makeRequest.await().onError { failure = it }
            colorRequest.await().onError { failure = it }
        }
        val error = failure
        if (error != null) {
            return error
        }
        return basketManager.refreshBasket()
    }

    private fun trackUpsellTap(item: Item) {
        // Position is one-based across regular then cross-sell items; an item not in either list
        // reports position 0 because indexOfFirst returns -1.
        val items = upsellPairs.value?.let { it.first + it.second } ?: emptyList()
        val position = items.indexOfFirst { it.item.id == item.id }
        analyticsManager.upsellItemTap(item.name.toString().removeSpecialsCharacters(), position + 1)
    }

    private fun trackUpsellList(upsellItems: List<UpsellItemState>) {
        // Nothing is tracked until menu categories are loaded.
        val categories = menuService.allCategories ?: return
        analyticsManager.upsellItemList(
            handoffTitleText(basketManager.basketHandoffType.value).removeSpecialsCharacters(),
            upsellItems.map { it.item },
            categories
        )
    }

    /**
     * Reports the store number captured at construction, with cart as the finding method.
     */
    private fun trackRemoveFromCart(products: List<BasketProduct>) {
        analyticsManager.removeFromCart(
            storeId = storeNumber,
            basketProduct = products,
            categories = menuService.allCategories,
            findingMethod = AnalyticsManager.FindingMethod.CART
        )
    }
    // endregion
}
