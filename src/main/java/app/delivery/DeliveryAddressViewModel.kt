/*
 * Drives a hand-off screen where the user chooses curbside/pickup or delivery and picks a delivery
 * address. Saved addresses, the user's auth state and the basket's delivery address are merged
 * into list items. The basket fetch state gates those items, and `uiItems` marks which one is
 * selected, with the user's own pick taking precedence. `routeHandOffChange` then either geocodes
 * the chosen address and books a delivering restaurant, or requests a hand-off at the restaurant
 * loaded by `loadBasketRestaurant`. `selectedAddress`, `selectedRestaurant` and
 * `lastRestaurantName` carry state between these calls.
 */
package app.delivery

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.address.AddressActionViewModel
import app.address.DeliveryAddressViewModel as DeliveryAddressUiModel
import app.address.toUiModel
import app.base.BaseViewModel
import handoff.HandOffTypeResolver
import app.navigation.NavEvent
import app.navigation.combineLatest as combineLatest2
import app.navigation.combineLatest as combineLatest3
import com.normerio.R
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.ToastUiModel
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.CurrentLocationService
import com.normerio.services.DeliveryAddressService
import com.normerio.services.PlacesService
import com.normerio.services.RestaurantService
import com.normerio.services.basket.BasketFetchState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DeliveryAddressViewModel(
    application: Application,
    private val basketManager: BasketManager,
    private val placesService: PlacesService,
    private val restaurantService: RestaurantService,
    private val locationService: CurrentLocationService,
    private val normerioUserAuthService: NormerioUserAuthService,
    private val deliveryAddressService: DeliveryAddressService,
) : BaseViewModel(application) {
    /**
     * Set only by `loadBasketRestaurant` when the fetched restaurant is available;
     * `requestBasketHandOff` falls back to id 0L and false capability flags while it is null.
     */
    private var selectedRestaurant: Restaurant? = null
    private val userAuthorized = normerioUserAuthService.isUserAuthorizedFlow().asLiveData()
    private val isLargeScreen = application.resources.getBoolean(R.bool.isLargeScreen)
    /**
     * These three initial values are read once from the basket's hand-off type at construction.
     * Later changes arrive through `selectCurbside`, `selectDelivery` or `observeHandOffType`.
     */
    val curbsideSelected: LiveData<Boolean> = MutableLiveData(isCurbsideOrPickup())
    val deliverySelected: LiveData<Boolean> = MutableLiveData(isDeliveryHandOff())
    val handOffType: LiveData<HandOffType> = MutableLiveData(getInitialHandOffType())
    /**
     * An empty name means no restaurant name has been captured yet, so `onBasketRestaurantChanged`
     * records the current one before comparing.
     */
    private var lastRestaurantName: String = ""
    private val basketDeliveryAddress = basketManager.basketDeliveryAddress.asLiveData()
    /**
     * Holds the user's explicit pick, which overrides both the basket address and the default
     * address in `uiItems`. It is read there, not observed, so the marking is recomputed only when
     * one of that combiner's two sources emits.
     */
    private var selectedAddress: MutableLiveData<DeliveryAddress?> = MutableLiveData(null)
    private val savedAddresses: LiveData<List<DeliveryAddress>?> = deliveryAddressService.userDeliveryAddressesFlow().asLiveData()
    /**
     * The lambda receives the latest value of each of the three sources and rebuilds the item list
     * from them.
     */
    private val combinedAddressItems = combineLatest3(
        savedAddresses,
        userAuthorized,
        basketDeliveryAddress,
    ) { savedAddresses, authorized, basketAddress ->
        buildAddressItems(savedAddresses, authorized, basketAddress)
    }
    private val basketState = combineLatest2(
        basketDeliveryAddress,
        basketManager.basketFetchState.asLiveData(),
    ) { basketAddress, fetchState ->
        when (fetchState) {
            // With no basket the basket address is ignored (second is null); a fetched basket
            // carries its address. Any other fetch state yields null, which makes `uiItems`
            // produce null.
            BasketFetchState.NoBasket -> Pair(fetchState, null)
            is BasketFetchState.Fetched -> Pair(fetchState, basketAddress)
            else -> null
        }
    }

    val uiItems = combineLatest2(
        combinedAddressItems,
        basketState,
    ) { combinedItems, fetchState ->
        if (fetchState?.first is BasketFetchState.NoBasket || fetchState?.first is BasketFetchState.Fetched) {
            val address = selectedAddress.value
            combinedItems?.forEach {
                // With no user pick and no basket address, the address flagged as default is
                // marked selected.
                if (address == null && fetchState?.second == null && it is DeliveryAddressUiModel) {
                    it.isSelected = it.isDefaultAddress
                } else if (address == null && fetchState?.second != null && it is DeliveryAddressUiModel) {
                    val currentId = it.addressId

                    // With no user pick, the basket address wins: if its id is 7, only the item
                    // with `addressId` 7 is marked.
                    it.isSelected = currentId == fetchState?.second!!.id
                } else if (address != null && it is DeliveryAddressUiModel) {
                    val currentId = it.addressId
                    // The user's pick wins. Its id must be non-null, or the `!!` throws.
                    it.isSelected = currentId == address.id!!
                }
            }
            // Items are marked in place and the same list instance is returned.
            combinedItems
        } else {
            null
        }
    }

    // No basket properties below
    val statusText: LiveData<String> = MutableLiveData("")
    /**
     * Holds either the restaurant card followed by this view model, or this view model alone when
     * no usable restaurant is known.
     */
    val addressItems: LiveData<List<ViewModel>?> = MutableLiveData()
    val isRestaurantSelected: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Replaced by the resolved hand-off description once an available basket restaurant is loaded.
     */
    val buttonText: LiveData<String> = MutableLiveData(getStringResource(R.string.verifyContinue))
    val screenState = ScreenStateLiveData(
        handOffType,
        addressItems,
        selectedAddress,
        uiItems,
    )

    private fun isCurbsideOrPickup(): Boolean {
        // A null basket hand-off type counts as curbside/pickup, matching the CURBSIDE default in
        // `getInitialHandOffType`.
        return basketManager.basketHandoffType.value == null || basketManager.basketHandoffType.value == HandOffType.CURBSIDE || basketManager.basketHandoffType.value == HandOffType.PICKUP
    }

    private fun isDeliveryHandOff(): Boolean {
        return basketManager.basketHandoffType.value == HandOffType.DELIVERY
    }

    fun loadCurrentLocation() {
        // The returned location is not used here; the coroutine is tied to `viewModelScope`.
        viewModelScope.launch { locationService.getCurrentLocation() }
    }

    fun loadSavedAddresses() {
        viewModelScope.launch {
            showLoading()
            // The result is only inspected for errors, and the loader is hidden whether or not the
            // call failed.
            deliveryAddressService.retrieveSavedDeliveryAddresses()
                .onError { showApiError(it) }
            hideLoading()
        }
    }

    fun loadBasketRestaurant() {
        viewModelScope.launch {
            // Without a basket restaurant the list falls back to its empty state and the coroutine
            // ends early.
            val basketRestaurant =
                basketManager.basketRestaurant.value ?: run { resetAddressItems(); return@launch }

            // A failed fetch and a null result from the `onError` chain both reset the list the
            // same way.
            restaurantService.fetchRestaurant(basketRestaurant.id).onSuccess {
                // A null `isAvailable` is treated as unavailable.
                if (it.isAvailable == true) {
                    selectedRestaurant = it
                    // Missing capability flags default to no pickup and curbside supported for the
                    // button text only. `requestBasketHandOff` defaults both to false.
                    postValueSafely(
                        buttonText,
                        HandOffTypeResolver.describe(
                            HandOffTypeResolver.resolve(it.canPickup ?: false, it.supportsCurbside ?: true, isLargeScreen),
                            context,
                        ),
                    )
                    postValueSafely(addressItems, listOf(toUiModel(it), this@DeliveryAddressViewModel))
                    updateRestaurantSelectionText(true)
                } else {
                    resetAddressItems()
                }
            }.onError { resetAddressItems() } ?: run { resetAddressItems() }
        }
    }

    fun selectCurbside() {
        setHandOffFlags(curbSide = true, delivery = false)
        postValueSafely(handOffType, HandOffType.CURBSIDE)
    }

    fun selectDelivery() {
        setHandOffFlags(curbSide = false, delivery = true)
        postValueSafely(handOffType, HandOffType.DELIVERY)
        brazeService.setEventDeliveryMethodClick()
    }

    fun selectAddress(address: DeliveryAddress) {
        // A direct assignment, so the call must come from the main thread.
        selectedAddress.value = address
    }

    fun onContinueClicked() {
        // A basket eligible for transfer needs the user's confirmation in a modal before
        // navigation; otherwise navigation happens at once.
        if (basketManager.isBasketTransferEligible.value == true) {
            showTransferConfirmModal {
                navigateToHandoffLocation()
            }
        } else {
            navigateToHandoffLocation()
        }
    }

    fun routeHandOffChange() {
        // Runs on the IO dispatcher and branches on the current hand-off type. The delivery path
        // launches its own coroutine and shows the loader again.
        viewModelScope.launch(dispatcherProvider.io) {
            showLoading()
            if (handOffType.value == HandOffType.DELIVERY) {
                submitDeliveryAddress()
            } else {
                onBasketRestaurantChanged()
            }
        }
    }

    private fun onBasketRestaurantChanged() {
        // On the first call the current name is captured, so the check below sees no change and no
        // modal appears.
        if (lastRestaurantName.isEmpty()) {
            lastRestaurantName = basketManager.basketRestaurantName.value.orEmpty()
        }
        if (basketManager.isBasketTransferEligible.value == true) {
            // The confirmation modal appears only when the basket is transfer-eligible and its
            // restaurant name differs from the one last recorded. For example, a recorded "A"
            // against a current "B" prompts; dismissing the modal just hides the loader.
            if (lastRestaurantName != basketManager.basketRestaurantName.value) {
                showTransferConfirmModal {
                    requestBasketHandOff()
                }
            } else {
                requestBasketHandOff()
            }
        } else {
            requestBasketHandOff()
        }
        // The name is recorded right after the request is started or the modal shown, not after
        // the request finishes.
        lastRestaurantName = basketManager.basketRestaurantName.value.orEmpty()
        locationService.clearLocation()
    }

    private fun requestBasketHandOff() {
        val selected = selectedRestaurant

        viewModelScope.launch(dispatcherProvider.io) {
            showLoading()
            // Curbside is enabled only on large screens, as read from `R.bool.isLargeScreen`.
            val type = HandOffTypeResolver.resolve(
                canPickup = selected?.canPickup ?: false,
                supportsCurbside = selected?.supportsCurbside ?: false,
                curbsideEnabled = isLargeScreen,
            )

            // Sends id 0L when no restaurant was selected. Success navigates to the fallback
            // destination, and a failure goes to the base failure handling.
            basketManager.basketRequest(selected?.id ?: 0L, type, userAuthorizedState.value)
                .onSuccess { navigateToFallback() }
                .onError { apiFailure -> handleApiFailure(apiFailure) }
        }
    }

    private fun setHandOffFlags(curbSide: Boolean, delivery: Boolean) {
        postValueSafely(curbsideSelected, curbSide)
        postValueSafely(deliverySelected, delivery)
    }

    private fun resetAddressItems() {
        postValueSafely(addressItems, listOf(this@DeliveryAddressViewModel))
        updateRestaurantSelectionText(isRestaurantSelected = false)
    }

    private fun updateRestaurantSelectionText(isRestaurantSelected: Boolean) {
        val text = if (isRestaurantSelected) getStringResource(R.string.deliveryOrPickUp) else getStringResource(R.string.restaurantSelectionRequired)
        postValueSafely(statusText, text)
        postValueSafely(this@DeliveryAddressViewModel.isRestaurantSelected, isRestaurantSelected)
    }

    /**
     * OK runs the supplied action; closing only hides the loader that the callers showed.
     */
    private fun showTransferConfirmModal(onConfirm: () -> Unit) {
        val transferData = ModalData(
            messageRes = R.string.transferBasketMessage,
            okButtonClick = { onConfirm() },
            closedButtonClick = { hideLoading() },
            cancelButtonVisible = true,
        )
        showModal(transferData)
    }

    /**
     * Geocodes the selected address, asks for restaurants delivering to that point and books the
     * basket with the first restaurant's id.
     */
    private fun submitDeliveryAddress() {
        viewModelScope.launch {
            showLoading()
            // A null selected address or a failed geocode hides the loader and ends the submit.
            selectedAddress.value?.let { address ->
                placesService.getHandOffDeliveryAddress(address)?.let { latLng ->
                    restaurantService.fetchDeliveryRestaurant(latLng).let {
                        (it as? ApiResult.Success<List<Restaurant>>)?.data?.firstOrNull()?.id?.let { id ->
                            basketManager.basketRequest(id, address, userAuthorizedState.value).onSuccess {
                                navigateToDeliveryOptions()
                                // Clearing the pick lets later selection marking fall back to the
                                // basket or default address.
                                selectedAddress.value = null
                            }.onError { apiFailure ->
                                handleApiFailure(apiFailure)
                            }
                        } ?: run {
                            // No restaurant delivers to this address
                            analyticsManager.errorEvent(errorMessage = context.getString(R.string.curbsideConflictMessage))
                            // When no restaurant delivers there, the modal's Start button switches
                            // the screen to curbside.
                            showCurbsideConflictModal()
                        }
                    }
                } ?: hideLoading()
            } ?: hideLoading()
        }
    }

    private fun showCurbsideConflictModal() {
        val modal = ModalData(
            R.string.addressNotFoundTitle,
            R.string.curbsideConflictMessage,
            R.string.start,
            { selectCurbside() },
            cancelButtonTextRes = R.string.cancel,
            cancelButtonVisible = true,
        )
        showModal(modal)
        // The loader is hidden right after the modal is shown, without waiting for a choice.
        hideLoading()
    }

    private fun navigateEditDeliveryAddress() {
        emitNavigationEvent(
            NavEvent.Directions(
                DeliveryAddressDirections.editDeliveryAddressDirections(),
            ),
        )
    }

    private fun navigateToHandoffLocation() {
        emitNavigationEvent(
            NavEvent.Directions(
                DeliveryAddressDirections.handOffLocationDirections(LocationEntryPoint.HANDOFF),
            ),
        )
    }

    private fun navigateToDeliveryOptions() {
        emitNavigationEvent(
            NavEvent.Directions(
                DeliveryAddressDirections.deliveryOptionsDirections(0L),
            ),
        )
    }

    private fun buildAddressItems(
        savedAddresses: List<DeliveryAddress>?,
        authorized: Boolean?,
        basketAddress: DeliveryAddress?,
    ) = mutableListOf<ViewModel>().apply {
        // For guests, or when no addresses are saved, only the basket address (if any) is listed.
        // The action item gets `true` only when a basket address is present.
        if (savedAddresses.isNullOrEmpty() || authorized != true) {
            basketAddress?.let {
                add(DeliveryAddressUiModel(this@DeliveryAddressViewModel, it))
                add(AddressActionViewModel(this@DeliveryAddressViewModel, true) { navigateEditDeliveryAddress() })
            } ?: run {
                add(AddressActionViewModel(this@DeliveryAddressViewModel) { navigateEditDeliveryAddress() })
            }
        } else {
            // This branch runs only with a non-empty list, so the action item always receives
            // `false` here.
            addAll(savedAddresses.map { DeliveryAddressUiModel(this@DeliveryAddressViewModel, it) })
            add(AddressActionViewModel(this@DeliveryAddressViewModel, savedAddresses.isEmpty()) { navigateEditDeliveryAddress() })
        }
    }

    private fun getInitialHandOffType(): HandOffType {
        return basketManager.basketHandoffType.value ?: HandOffType.CURBSIDE
    }

    fun confirmDeleteAddress(uiModel: DeliveryAddressUiModel, onSuccess: () -> Unit) {
        // The primary button is labelled cancel and only closes the modal. The secondary Delete
        // button runs `onSuccess` before the deletion request and shows a toast once it succeeds.
        // `addressId` must be non-null, or the `!!` throws.
        val modal = ModalData(
            title = R.string.deleteAddressTitle,
            messageRes = R.string.deleteAddressConfirmationMessage,
            okButtonTextRes = R.string.cancel,
            secondaryOkButtonTextRes = R.string.delete,
            secondaryOkButtonClick = {
                onSuccess()
                viewModelScope.launch {
                    deliveryAddressService.deleteDeliveryAddress(uiModel.addressId!!, true)
                        .onSuccess {
                            normerioController.showToast(
                                ToastUiModel(
                                    message = getStringResource(R.string.addressDeletedMsg),
                                ),
                            )
                        }
                }
            },
        )

        showModal(modal)
    }

    fun refreshSelectedAddress() {
        // Only for authorized users: the basket's current address is pushed into the local
        // LiveData and also becomes the user's pick.
        if (userAuthorized.value == true) {
            postValueSafely(basketDeliveryAddress, basketManager.basketDeliveryAddress.value)
            selectedAddress.value = basketManager.basketDeliveryAddress.value
        }
    }

    fun observeHandOffType() {
        // Every emission maps DELIVERY to `selectDelivery` and any other value, including null, to
        // `selectCurbside`. Each call starts another collector in `viewModelScope`.
        basketManager.basketHandoffType.map { type ->
            when (type) {
                HandOffType.DELIVERY -> selectDelivery()
                else -> selectCurbside()
            }
        }.launchIn(viewModelScope)
    }
}
