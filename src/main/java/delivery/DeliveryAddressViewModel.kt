/*
 * Drives a delivery-address screen. Typed text is debounced into place predictions, and a chosen
 * prediction becomes a PlacesDetails. Mapping that value to streetAddress checks the delivery area
 * and fills addressParts and addressSummary as a side effect. A location lookup keeps the first
 * restaurant only if it is available and can deliver. checkDeliveryAddress then either reuses a
 * saved address with a matching street, or builds a new DeliveryAddress from streetAddress,
 * suiteApt, addressParts and specialInstructions and sends it with the selected restaurant as a
 * basket request. State lives in LiveData fields and in the plain vars suiteApt and addressParts,
 * which other methods read synchronously.
 */
package delivery

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import io.radar.sdk.model.RadarAddress as LocationModel
import app.locations.SearchEndIconType
import app.navigation.NavEvent
import app.navigation.combineLatest2
import com.normerio.domain.model.LocationEntryPoint
import app.navigation.map
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.AddressParts
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.PlacesDetails
import com.normerio.domain.model.Restaurant
import com.normerio.infrastructure.NetworkMonitorService
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.network.retrofit.transformData
import com.normerio.services.DeliveryAddressService
import com.normerio.services.PlacesService
import com.normerio.services.RestaurantService
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import places.PlaceAddressHelper

/**
 * Predictions, basket calls and location lookups use the constructor services.
 * DeliveryAddressService and a second RestaurantService come from Koin, and only the saved-address
 * branch of checkDeliveryAddress uses that injected RestaurantService.
 */
class DeliveryAddressViewModel(
    app: Application,
    private val placesService: PlacesService,
    private val basketManager: BasketManager,
    private val restaurantManager: RestaurantService,
    networkMonitorService: NetworkMonitorService
) : BaseViewModel(app), KoinComponent {

    /**
     * Read only in checkDeliveryAddress, which takes a one-time snapshot of the flow's current
     * value rather than collecting it.
     */
    private val deliveryAddressService by inject<DeliveryAddressService>()
    private val injectedRestaurantService by inject<RestaurantService>()

    val networkConnected = networkMonitorService.isNetworkConnected.asLiveData()
    private val searchActive = MutableLiveData(false)
    val endIconType: LiveData<SearchEndIconType?> get() = _endIconType
    private val _endIconType = MutableLiveData<SearchEndIconType?>(null)
    private val _addressQuery = MutableLiveData<String?>()
    val addressQuery: LiveData<String?> get() = _addressQuery
    private val _searchText = MutableLiveData("")
    val searchText: MutableLiveData<String> get() = _searchText
    /**
     * True while search is active or while the monitor reports no connection; a null from either
     * source counts as neither. For example, active false with connected true gives false.
     */
    val inputEnabled = searchActive.combineLatest2(networkConnected) { active, connected ->
        active == true || connected == false
    }

    /**
     * The off text is shown first, and updateTitle switches between the two strings.
     */
    private val offTitle = app.getString(R.string.gps_location_prompt_input_enable)
    private val onTitle = app.getString(R.string.gps_location_prompt_input_disable)
    val title: LiveData<String> = MutableLiveData(offTitle)
    private var placeId: String = ""
    private val _selectedPlace = MutableLiveData<PlacesDetails?>()
    val selectedPlace: MutableLiveData<PlacesDetails?> get() = _selectedPlace
    val addressSummary: LiveData<String> = MutableLiveData("")
    /**
     * Every new selected place runs formatSelectedPlace. Besides returning the street line, this
     * logs an analytics event, rewrites addressParts and addressSummary, and may show the
     * outside-area modal. NoSelection or null maps to an empty string, while a place outside the
     * area maps to null.
     */
    val streetAddress: LiveData<String?> = _selectedPlace.map { formatSelectedPlace(it) }
    val predictions = placesService.predictionsFlow.asLiveData()
    private val _selectedRestaurant = MutableLiveData<Restaurant?>()
    /**
     * Starts true, so restaurantSelectableFlow stays false until a place passes the delivery-area
     * check.
     */
    private val outsideDeliveryArea = MutableLiveData(true)
    /**
     * True only when a restaurant is selected and outsideDeliveryArea is false or null.
     */
    val restaurantSelectableFlow = _selectedRestaurant.combineLatest2(
        outsideDeliveryArea
    ) { restaurant, outside ->
        isRestaurantSelectable(restaurant, outside)
    }
    private val suiteAptInput = MutableLiveData("")
    /**
     * Plain copy of the latest setSuiteApt value, so buildDeliveryAddress and checkDeliveryAddress
     * can read it at once without waiting for the posted suiteAptInput.
     */
    private var suiteApt: String = ""
    /**
     * Null until a place inside the delivery area has been resolved, and set back to null whenever
     * a place falls outside it.
     */
    private var addressParts: AddressParts? = null
    val specialInstructions = MutableLiveData("")
    /**
     * Read once at construction from the basket's restaurant and kept as a string; "40" is used
     * when there is no restaurant or no limit.
     */
    val instructionsMaxLength = MutableLiveData(
        basketManager.basketRestaurant.value?.specialInstructionsMaxLength?.toString() ?: "40"
    )
    /**
     * Starts at "0" because specialInstructions starts empty.
     */
    val instructionsLength = MutableLiveData(
        specialInstructions.value?.length?.toString() ?: "0"
    )
    /**
     * Holds the pending debounced search, so a newer searchAddress call or
     * cancelPendingPredictions can cancel it.
     */
    private var searchJob: Job? = null

    private fun formatSelectedPlace(placeDetails: PlacesDetails?): String? =
        if (placeDetails is PlacesDetails.PlaceDetails) {
            formatAddressLine(placeDetails)
        } else {
            ""
        }

    private fun isRestaurantSelectable(restaurant: Restaurant?, outside: Boolean?): Boolean =
        restaurant != null && outside != true

    /**
     * Parts are computed before the area check but are returned only for an inside location.
     * Outside, it shows the sorry modal, clears place data and listings, marks outsideDeliveryArea
     * true and returns null, which leaves streetAddress null.
     */
    private fun resolveAddressParts(placesDetails: PlacesDetails.PlaceDetails): AddressParts? {
        val parts = PlaceAddressHelper.toAddressParts(placesDetails.placesLocation)
        if (!PlaceAddressHelper.isInDeliveryArea(placesDetails.placesLocation)) {
            showErrorModal()
            clearPlaceData()
            postValueSafely(outsideDeliveryArea, true)
            return null
        }
        postValueSafely(outsideDeliveryArea, false)
        return parts
    }

    /**
     * The street comes from a string resource filled with streetAddress and suiteApt, and is null
     * when streetAddress has no value. City and zip depend on addressParts having been set by the
     * streetAddress mapping. The id stays null, so this always describes a new address.
     */
    private fun buildDeliveryAddress(): DeliveryAddress {
        val street = streetAddress.value?.let {
            getStringResource(R.string.delivery_address_street_info, it, suiteApt)
        }
        return DeliveryAddress(
            id = null,
            streetAddress = street,
            city = addressParts?.city,
            zipcode = addressParts?.zipCode,
            specialInstructions = specialInstructions.value ?: "",
        )
    }

    /**
     * Nothing is returned here; results reach the view through predictionsFlow, exposed as
     * predictions.
     */
    private fun requestPredictions(searchText: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            placesService.getAutoCompletePredictionsWithAddressFilter(searchText)
        }
    }

    /**
     * Only the first restaurant is checked, and both flags must be exactly true, since null fails.
     * On success the search text and listings are cleared and the end icon becomes CLEAR.
     * Otherwise it logs an error, shows a modal whose OK button navigates to the location screen
     * with the HANDOFF entry point, and clears the selection so restaurantSelectableFlow turns
     * false.
     */
    private fun handleRestaurants(restaurants: List<Restaurant>) {
        if (restaurants.isNotEmpty() && restaurants.first().isAvailable == true && restaurants.first().canDeliver == true) {
            postValueSafely(_selectedRestaurant, restaurants.first())
            postValueSafely(_searchText, "")
            placesService.clearPlaceListings()
            postValueSafely(_endIconType, SearchEndIconType.CLEAR)
        } else {
            analyticsManager.errorEvent(errorMessage = context.getString(R.string.general_error))
            showModal(
                modalData = ModalData(
                    title = R.string.delivery_address_no_restaurant_title,
                    messageRes = R.string.general_error,
                    okButtonTextRes = R.string.delivery_address_no_restaurant_button,
                    okButtonClick = {
                        emitNavigationEvent(
                            NavEvent.Directions(
                                GlobalActions.factory.locationAction(LocationEntryPoint.HANDOFF)
                            )
                        )
                    },
                    secondaryOkButtonTextRes = R.string.delivery_address_no_restaurant_secondary,
                    cancelButtonVisible = false
                )
            )
            clearSelectedRestaurant()
        }
    }

    /**
     * Runs inside the streetAddress mapping. For streetNumber "12" and route "Main St" it returns
     * "12 Main St"; it returns null when resolveAddressParts rejects the place.
     */
    private fun formatAddressLine(placesDetails: PlacesDetails.PlaceDetails): String? {
        analyticsManager.searchLocationEvent()
        addressParts = resolveAddressParts(placesDetails)
        publishAddressSummary(addressParts)
        return addressParts?.let { "${it.streetNumber} ${it.route}" }
    }

    /**
     * Formats as "city, state zip", for example "Springfield, IL 62701"; null parts publish an
     * empty string.
     */
    private fun publishAddressSummary(addressParts: AddressParts?) {
        val summary = addressParts?.let {
            "${it.city}, ${it.state} ${it.zipCode}"
        }.orEmpty()
        postValueSafely(addressSummary, summary)
    }

    fun setEndIconType(endIconType: SearchEndIconType) {
        _endIconType.value = endIconType
    }

    /**
     * A null argument becomes an empty string, and the old prediction list is dropped in either
     * case.
     */
    fun setSearchAddress(addressString: String?) {
        _searchText.value = addressString ?: ""
        placesService.clearPlaceListings()
    }

    /**
     * Stores the value twice: posted to suiteAptInput and kept directly in suiteApt for
     * synchronous reads.
     */
    fun setSuiteApt(suiteApt: String) {
        this.suiteAptInput.postValue(suiteApt)
        this.suiteApt = suiteApt
    }

    /**
     * A connected state shows onTitle and a disconnected one shows offTitle.
     */
    fun updateTitle(connected: Boolean) {
        if (connected) {
            postValueSafely(title, onTitle)
        } else {
            postValueSafely(title, offTitle)
        }
    }

    fun enableSearch() {
        searchActive.value = true
    }

    fun searchAddress(searchString: String) {
        // Each new search restarts the 300 ms window, so only the latest text is requested
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Calls that arrive within 300 ms replace the pending one. requestPredictions starts
            // its own IO coroutine, so cancelling this job does not stop a request already sent.
            delay(300)
            requestPredictions(searchString)
        }
    }

    fun cancelPendingPredictions() {
        searchJob?.cancel()
    }

    fun clearSelectedRestaurant() {
        postValueSafely(_selectedRestaurant, null)
    }

    fun clearPlaceData() {
        placesService.clearData()
        placesService.clearPlaceListings()
    }

    fun clearSelectedPlace() {
        _selectedPlace.value = PlacesDetails.NoSelection
    }

    fun clearSpecialInstructions() {
        specialInstructions.value = ""
    }

    fun disableSearch() {
        searchActive.value = false
    }

    fun clearPlaceListings() {
        placesService.clearPlaceListings()
    }

    /**
     * Clears the search text, place data and listings, then turns searchActive off, which can
     * switch inputEnabled back to false.
     */
    fun resetSearch() {
        _searchText.value = ""
        placesService.clearData()
        placesService.clearPlaceListings()
        if (title.value?.equals(inputEnabled) == true) {
            postValueSafely(title, "")
        }
        disableSearch()
    }

    /**
     * Resends the current text at once, skipping the debounce; empty or null text does nothing.
     */
    fun retryPredictions() {
        if (_searchText.value != "") {
            _searchText.value?.let { requestPredictions(it) }
        }
    }

    /**
     * Runs on the IO dispatcher. A success hands its list to handleRestaurants and a failure goes
     * to showApiError, while any thrown exception is only logged.
     */
    fun fetchRestaurantForLocation(latLng: LatLng) {
        viewModelScope.launch(dispatcherProvider.io) {
            try {
                when (val result = restaurantManager.fetchDeliveryRestaurant(latLng)) {
                    is ApiResult.Success -> {
                        result.transformData { handleRestaurants(it) }
                    }

                    is ApiResult.Failure -> {
                        showApiError(result)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * The place is posted, so the streetAddress mapping and its area check run later on the main
     * thread, after hideLoading has already been called.
     */
    fun selectLocation(id: String, location: LocationModel) {
        showLoading()
        _selectedPlace.postValue(PlacesDetails.PlaceDetails(location))
        placeId = id
        setSearchAddress(null)
        hideLoading()
    }

    /**
     * The OK button has no action here and the cancel button is visible, so either one just closes
     * the modal.
     */
    private fun showErrorModal() {
        showModal(
            modalData = ModalData(
                title = R.string.delivery_address_sorry,
                messageRes = R.string.delivery_address_outside_message,
                okButtonTextRes = R.string.delivery_address_outside_button,
                okButtonClick = null,
                cancelButtonVisible = true
            )
        )
    }

    /**
     * Both this modal and showAddressRequiredModal run their callback only when the user presses
     * OK.
     */
    private fun showConfirmModal(onConfirm: () -> Unit) {
        showModal(
            modalData = ModalData(
                messageRes = R.string.delivery_address_existing_address_message,
                okButtonClick = onConfirm,
                cancelButtonVisible = true
            )
        )
    }

    private fun showAddressRequiredModal(onConfirm: () -> Unit) {
        showModal(
            modalData = ModalData(
                messageRes = R.string.delivery_address_street_address_required,
                okButtonClick = onConfirm,
                cancelButtonVisible = false
            )
        )
    }

    /**
     * The path depends on whether a saved address matches the current selection. Any match leads
     * to the confirm modal; otherwise the new address is submitted, but only after the
     * address-required modal when the basket already has products.
     */
    fun checkDeliveryAddress() {
        // A saved address matches when its street equals the selected street plus the suite/apt
        val existingAddress = deliveryAddressService.userDeliveryAddressesFlow().value.find {
            it.streetAddress == streetAddress.value + this@DeliveryAddressViewModel.suiteApt
        }
        val hasAddress = existingAddress != null
        if (hasAddress) {
            // On confirm, the saved address is first turned into a hand-off address; a null result
            // hides loading and stops. That address picks a restaurant through the injected
            // service, and the first one in a successful response is used.
            showConfirmModal {
                showLoading()
                viewModelScope.launch {
                    val address = existingAddress ?: return@launch
                    val validAddress = placesService.getHandOffDeliveryAddress(address) ?: run {
                        hideLoading()
                        return@launch
                    }
                    val result = injectedRestaurantService.fetchDeliveryRestaurant(validAddress)
                    val restaurant = if (result is ApiResult.Success) {
                        result.data?.firstOrNull()
                    } else {
                        null
                    }
                    if (restaurant != null) {
                        // The basket request sends the saved address itself, not the hand-off
                        // address used for the restaurant lookup.
                        basketManager.basketRequest(
                            restaurant.id,
                            address,
                            userAuthorizedState.value
                        ).onSuccess {
                            normerioController.openBasket()
                        }.onError {
                            handleApiFailure(it)
                        }
                        // Returns so that the no-restaurant modal below runs only when no
                        // restaurant was found.
                        return@launch
                    }
                    analyticsManager.errorEvent(errorMessage = context.getString(R.string.general_error))
                    // Same no-restaurant modal as in handleRestaurants, shown when the request
                    // fails or returns no restaurants.
                    showModal(
                        modalData = ModalData(
                            title = R.string.delivery_address_no_restaurant_title,
                            messageRes = R.string.general_error,
                            okButtonTextRes = R.string.delivery_address_no_restaurant_button,
                            okButtonClick = {
                                emitNavigationEvent(
                                    NavEvent.Directions(
                                        GlobalActions.factory.locationAction(LocationEntryPoint.HANDOFF)
                                    )
                                )
                            },
                            secondaryOkButtonTextRes = R.string.delivery_address_no_restaurant_secondary,
                            cancelButtonVisible = false
                        )
                    )
                    hideLoading()
                }
            }
        } else {
            if (basketManager.basketProductCount.value > 0) {
                showAddressRequiredModal {
                    submitBasket()
                }
            } else {
                submitBasket()
            }
        }
    }

    /**
     * Does nothing without a selected restaurant, which also means no loading indicator is shown.
     * On success it hides loading and opens the basket, and errors go to handleApiFailure.
     */
    private fun submitBasket() {
        val restaurantId = _selectedRestaurant.value?.id ?: return
        showLoading()
        viewModelScope.launch {
            basketManager.basketRequest(
                restaurantId,
                buildDeliveryAddress(),
                userAuthorizedState.value
            )
                .onSuccess {
                    hideLoading()
                    normerioController.openBasket()
                }.onError {
                    handleApiFailure(it)
                }
        }
    }

    private companion object
}
