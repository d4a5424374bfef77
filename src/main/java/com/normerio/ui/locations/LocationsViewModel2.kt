/*
 * Drives a restaurant-locator screen: it turns a map target, the device location, a typed address
 * or a saved restaurant into a nearby-restaurant search, publishes the results and a default
 * selection, and then routes a chosen restaurant into ordering, reservation, wine-dinner,
 * add-visit or PDF-menu flows. Searches run through loadNearbyRestaurants, then
 * onNearbyRestaurantsLoaded, then loadSearchResults, which fills searchResults, restaurantUiData
 * and listItems. Mediators recompute the map centre and the control-enabled flag from several
 * sources whenever any one changes. The entry point, set by setEntryPoint, decides wait-time
 * lookups, the continue rule, visibility rules and which flow a selection starts, so it should be
 * set before searches and selections.
 */
package com.normerio.ui.locations

import app.base.BaseViewModel
import app.base.sendValue
import app.navigation.SingleLiveEvent as LiveEvent
import handoff.HandOffTypeResolver
import app.locations.RestaurantViewState
import app.locations.SearchEndIconType
import app.locations.SearchState
import app.locations.UserSearching
import timber.log.Timber as Logger
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import app.navigation.combineLatest2
import app.navigation.transformLiveData
import io.radar.sdk.model.RadarAddress as LocationModel
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.normerio.R
import com.normerio.domain.logic.CENTER_US
import com.normerio.domain.logic.DEFAULT_ENTRY_POINT
import com.normerio.domain.logic.buildPdfMenuUrl
import com.normerio.domain.logic.buildWineDinnerUrl
import com.normerio.domain.logic.isCurbsideUnavailable
import com.normerio.domain.logic.getLatLng
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.Basket
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.PredictionEvent
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.RestaurantUiData
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserSearchResult
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.toCompactRestaurant
import com.normerio.infrastructure.NetworkMonitorService
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.manager.DorveToManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.CurrentLocationService
import com.normerio.services.LoyaltyService
import com.normerio.services.PlacesService
import com.normerio.services.RestaurantService
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDate
import com.normerio.domain.model.reservation.RestaurantLocation
import kotlin.jvm.internal.Ref

/**
 * Shared state lives in LiveData and ObservableBoolean fields that the screen reads through the
 * getters; network and service work runs in viewModelScope coroutines, partly on
 * dispatcherProvider.io.
 */
class LocationsViewModel2 constructor(
    application: Application,
    networkMonitorService: NetworkMonitorService,
    private val placesService: PlacesService,
    private val basketManager: BasketManager,
    private val restaurantManager: RestaurantService,
    private val currentLocationService: CurrentLocationService,
    private val loyaltyService: LoyaltyService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val openTableManager: OpenTableManager,
    private val dorveToManager: DorveToManager,
    private val reservationManager: ReservationManager
): BaseViewModel(application) {

    // Set when the search text is filled in from a chosen location, so the next query change is ignored
    private var skipNextQuery : Boolean = false

    /**
     * Read once at construction from resources and passed to HandOffTypeResolver when a basket is
     * requested.
     */
    private val isWideScreen: Boolean = application.resources.getBoolean(R.bool.isWideScreen)

    private val loadingState3 = ObservableBoolean(false)

    private val refreshingState = ObservableBoolean(false)

    private val loadingFlag = SingleLiveEvent<Boolean>()

    private val listVisible: LiveData<Boolean> = MutableLiveData()

    private val showSearchButton = MutableLiveData<Boolean>(false)

    private val retryEvent: LiveData<Unit> = MutableLiveData()

    private val backEvent: LiveData<Unit> = LiveEvent()

    private val dismissEvent: LiveData<Unit> = LiveEvent()

    private  val searchText: LiveData<String> = MutableLiveData()

    private val searchingState = ObservableBoolean(false)

    private val locationListVisible: LiveData<Boolean> = MutableLiveData(false)

    private val showTopBanner: LiveData<Boolean> = MutableLiveData(false)

    private val listItems: LiveData<LocationsState> = MutableLiveData()

    private val endIconType: LiveData<SearchEndIconType> = MutableLiveData(SearchEndIconType.LIST)

    private val networkConnected: LiveData<Boolean> = networkMonitorService.isNetworkConnected.asLiveData()

    private val predictions: LiveData<PredictionEvent> = placesService.predictionsFlow.asLiveData().distinctUntilChanged()

    /**
     * Only read for analytics when a restaurant is selected or a search completes; nothing in this
     * class writes it.
     */
    private val searchQuery = MutableLiveData<String>("")

    private val locationPermissionGranted = MutableLiveData(false)
    private val locationServiceOn = MutableLiveData(false)
    private val entryPoint = MutableLiveData<LocationEntryPoint?>()
    private val selectedRestaurant = MutableLiveData<Restaurant?>(null)
    /**
     * Follows the location service's flow; it is one of the three inputs to latLngMediator and is
     * read directly by getCurrentLatLng.
     */
    private val currentLatLng: LiveData<LatLng?> = currentLocationService.currentLocationFlow().asLiveData()
    private val restaurantUiData: LiveData<RestaurantUiData?> = MutableLiveData()
    private var uiModelRestaurant = MutableLiveData<RestaurantViewState?>()

    /**
     * Each source launches its own IO coroutine that posts a recomputed visibility into this
     * mediator, so when several sources change close together the coroutines may finish in any
     * order and the last post wins.
     */
    private val enabledMediator = MediatorLiveData<Boolean>().apply {
        // Reacts to the search-button flag, judged against the currently selected restaurant.
        addSource(showSearchButton) { isShown ->
            viewModelScope.launch(dispatcherProvider.io) { loadReservationStatus(this@apply, isShown) }
        }
        // Reacts to a new restaurant selection, judged against that new data rather than the
        // current field value.
        addSource(restaurantUiData) { data ->
            viewModelScope.launch(dispatcherProvider.io) { loadWineDinnerStatus(this@apply, data) }
        }
        // Reacts to an entry point change, passing the new entry point rather than reading the
        // field.
        addSource(entryPoint) { value ->
            viewModelScope.launch(dispatcherProvider.io) { loadPrivateDiningStatus(this@apply, value) }
        }
    }

    /**
     * Converts the basket's restaurant into a CompactRestaurant with support flags; a null
     * restaurant or one without an extRef makes this lambda post nothing.
     */
    private val basketRestaurant = basketManager.basketRestaurant.asLiveData().transformLiveData<Restaurant?, CompactRestaurant?> { restaurant, mData ->
        if (restaurant != null) {
            restaurant.extRef?.let { nonNullExtRef ->
                viewModelScope.launch { loadCompactRestaurant(nonNullExtRef, restaurant, mData) }
            }
        }
    }

    /**
     * Holds the map centre; whichever source fires, resolveLocation is re-run with that source's
     * new value and the latest values of the other two.
     */
    private val latLngMediator = MediatorLiveData<LatLng>().apply {
        addSource(currentLatLng) { lng -> updateMediatorFromLocation(this, lng) }
        addSource(basketRestaurant) { basketLocation -> updateMediatorFromCompact(this, basketLocation) }
        addSource(selectedRestaurant) { locationBySelectedRestaurant -> updateMediatorFromSelected(this, locationBySelectedRestaurant) }
    }

    /**
     * Recomputed through isContinueEnabled from the selected restaurant data and the entry point.
     */
    private val canContinue: LiveData<Boolean> = restaurantUiData.combineLatest2(entryPoint) { data, point -> isContinueEnabled(data, point) }

    private val addVisitRestaurant: LiveData<CompactRestaurant> = LiveEvent()

    private val restaurantUiState = MutableLiveData<RestaurantUiData?>()

    /**
     * Serializes the private-restaurant lookups made by computeRestaurantVisibility, which can run
     * from several IO coroutines at once.
     */
    private val locationMutex = Mutex()

    private val searchResults: LiveData<UserSearchResult?> = MutableLiveData()

    /**
     * Gathers the support flags, the private flag, the alternate URL and the wait time for one
     * restaurant and folds them into RestaurantUiData; called for every list item and for each
     * default or by-id selection.
     */
    private suspend fun buildRestaurantUiData(restaurant: Restaurant): RestaurantUiData {
        val extRef = restaurant.extRef
        // A restaurant without an extRef gets empty concept and unit ids, and the manager lookups
        // below receive an empty string.
        val conceptId = extRef?.toConceptIdByExtRef().orEmpty()
        val unitId = extRef?.toUnitIdByExtRef().orEmpty()

        val isPrivate = restaurantManager.isPrivateRestaurant(restaurant.id)
        val alternateUrl = restaurantManager.alternateUrl(extRef.orEmpty())
        val isReservationSupported = restaurantManager.isReservationSupportedRestaurant(extRef.orEmpty())
        val wineDinnerSupported = restaurantManager.isWineDinnerSupportedRestaurant(extRef.orEmpty())
        // The wine-dinner flag only survives when the restaurant has an alternate URL or the
        // wine-dinner resource flag is on; for example, with no alternate URL and the flag off, a
        // supported restaurant still reports false.
        val isWineDinnerSupported = if (alternateUrl != null || getBooleanResource(R.bool.is_wine_dinner_enabled)) {
            wineDinnerSupported
        } else {
            false
        }

        // Only fetched for the reservation entry point; every other entry point gets an empty
        // string without a network call.
        val waitTime = fetchWaitTime(conceptId, unitId)

        return RestaurantUiData(
            restaurant.toCompactRestaurant(
                isReservationSupported,
                isWineDinnerSupported,
                alternateUrl,
                isPrivate
            ),
            restaurant.calendars,
            isPrivate,
            waitTime
        )
    }

    /**
     * A failed call, or a successful one carrying null, also gives an empty string, so callers
     * never get null.
     */
    private suspend fun fetchWaitTime(
        conceptId: String,
        unitId: String
    ): String {
        if (entryPoint.value != LocationEntryPoint.RESERVATION) {
            return ""
        }
        val result = loyaltyService.getWaitTime(conceptId, unitId)
        val waitTime = if (result is ApiResult.Success) result.data as String? else null
        return waitTime.orEmpty()
    }

    /**
     * Analytics are recorded first, even for a null restaurant, which is logged with id 0; the
     * flow then starts only for a non-null restaurant.
     */
    private fun handleRestaurantSelected(restaurant: CompactRestaurant?) {
        analyticsManager.storeSelectedEvent(
            restaurant?.id ?: 0L,
            restaurant?.extRef,
            entryPoint.value,
            searchQuery.value
        )

        restaurant?.let {
            // Branch order matters: add-visit and wine-dinner entry points win first, then private
            // or non-ordering restaurants always go to the PDF menu, so a private restaurant
            // chosen from the reservation entry point opens the menu rather than a reservation.
            when {
                entryPoint.value == LocationEntryPoint.ADD_VISIT -> {
                    addVisitRestaurant.set(it)
                }
                // With the wine-dinner feature flag on, the special-events flow starts without
                // reporting an entry-point click; with it off, the next branch opens the
                // wine-dinner web page instead.
                entryPoint.value == LocationEntryPoint.WINE_DINNER &&
                        context.resources.getBoolean(R.bool.is_wine_dinner_enabled) -> {
                    startDorveTo(it,false)
                }
                entryPoint.value == LocationEntryPoint.WINE_DINNER -> {
                    openWineDinner(it)
                }

                it.isPrivateRestaurant || it.hasOnlineOrderingSupport == false -> {
                    openPdfMenu(it.streetAddress.orEmpty())
                }

                // A reservation entry on a restaurant without reservation support dials its phone
                // number when one is known, and does nothing else otherwise.
                entryPoint.value == LocationEntryPoint.RESERVATION && !it.isReservationSupported -> {
                    it.telephone?.let { contactNo -> dialPhoneNumber(contactNo) }
                    return
                }
                entryPoint.value == LocationEntryPoint.RESERVATION -> {
                    startReservationFlow(restaurant)
                }
                else -> {
                    // Only an analytics event is sent for an unavailable curbside location; the
                    // basket request still goes ahead.
                    if (it.isCurbsideUnavailable()) {
                        brazeService.sendUnavailableCurbsideLocationSelectedEvent()
                    }
                    startBasketRequest(it)
                }
            }
        }
    }

    /**
     * Decides whether the continue action is enabled for the given selection and entry point;
     * missing data, a missing compact restaurant or an unlisted entry point give false.
     */
    private fun isContinueEnabled(data: RestaurantUiData?, point: LocationEntryPoint?): Boolean {
        if (data == null) return false

        val current = data.compactRestaurant ?: return false
        // A restaurant counts as private here when flagged private or when online ordering is
        // explicitly false; a null ordering flag does not count.
        val privateRestaurant =
            current.isPrivateRestaurant || current.hasOnlineOrderingSupport == false

        return when (point) {
            LocationEntryPoint.FIND_RESTAURANT,
            LocationEntryPoint.HANDOFF ->
                current.isAvailable == true || privateRestaurant

            // For example, an available restaurant without reservation support still passes when
            // the TMS resource flag is on, and a private restaurant passes even when unavailable.
            LocationEntryPoint.RESERVATION ->
                (current.isAvailable == true &&
                        (current.isReservationSupported ||
                                context.resources.getBoolean(R.bool.is_tms_supported))) ||
                        privateRestaurant

            LocationEntryPoint.WINE_DINNER ->
                current.isWineDinnerSupported && current.isAvailable == true

            // Adding a visit accepts any restaurant, available or not.
            LocationEntryPoint.ADD_VISIT -> true

            else -> false
        }
    }

    /**
     * Creates a basket for the restaurant with a handoff type from its pickup and curbside flags,
     * where missing flags count as false, then navigates to the order destination.
     */
    private fun startBasketRequest(restaurant: CompactRestaurant) {
        HandOffTypeResolver.resolve(
            restaurant.canPickup ?: false,
            restaurant.supportsCurbside ?: false,
            isWideScreen
        ).let { handOffType ->
            viewModelScope.launch(dispatcherProvider.io) {
                flagLoading()
                basketManager.basketRequest(
                    restaurant.id,
                    handOffType,
                    normerioController.isLoggedIn()
                ).onSuccess {
                    // On success the basket's current restaurant, if any, is saved to shared
                    // preferences, and loadLocationRestaurants later falls back to it when no
                    // location is available.
                    basketManager.basketRestaurant.value?.let { sharedPrefs.saveRestaurantSelected(it)
                    }
                    // A validation error left on the basket makes it drop the basket and request a
                    // fresh one from the returned basket's store and handoff type before
                    // navigating.
                    if (basketManager.basketValidationError.value != null) {
                        basketManager.dumpBasket()
                        requestBasket(it)
                    } else {
                        navigateToLocationPermission()
                    }
                }.onError {
                    handleApiFailure(it)
                }
            }
        }
    }

    /**
     * Shows loading, then searches around the point for a seven-day calendar window running from
     * today through today plus six days; the second argument is true for every entry point except
     * wine dinner.
     */
    private suspend fun loadNearbyRestaurants(latLng: LatLng, isManualSearch: Boolean) {
        flagLoading()
        restaurantManager.fetchNearbyRestaurants(
            latLng,
            getCurrentEntryPoint() != LocationEntryPoint.WINE_DINNER,
            LocalDate.now(),
            LocalDate.now().plusDays(6)
        ).onSuccess {
            // isManualSearch is carried through to loadSearchResults, where it decides whether an
            // empty result falls back to the saved restaurant.
            onNearbyRestaurantsLoaded(latLng, isManualSearch, it)
        }.onError {
            onNearbyRestaurantsFailed(it)
        }
    }

    private fun onNearbyRestaurantsLoaded(
        lng: LatLng,
        isManualSearch: Boolean,
        list: List<Restaurant>
    ) {
        viewModelScope.launch { loadSearchResults(list, lng, isManualSearch) }
    }

    private fun onNearbyRestaurantsFailed(it: ApiResult.Failure) {
        handleApiFailure(it)
    }

    /**
     * Chooses the map centre: the device location wins only while there is no basket restaurant,
     * then the basket restaurant, then the selected restaurant, and otherwise CENTER_US. For
     * example, with both a device fix and a basket restaurant, the basket restaurant's position is
     * used.
     */
    private fun resolveLocation(
        locationFromLocationProvider: LatLng?,
        basketLocation: CompactRestaurant?,
        locationBySelectedRestaurant: Restaurant?
    ): LatLng {
        return when {
            locationFromLocationProvider != null && basketLocation == null -> locationFromLocationProvider
            basketLocation != null -> basketLocation.getLatLng()
            locationBySelectedRestaurant != null -> locationBySelectedRestaurant.toCompactRestaurant().getLatLng()
            else -> CENTER_US
        }
    }

    /**
     * Returns whether the controls should be enabled: false without an entry point, and otherwise
     * the orderShown flag, treating null as false. For the find-restaurant entry point with a
     * restaurant present, the result is also false when the manager reports the restaurant as
     * private.
     */
    private suspend fun computeRestaurantVisibility(
        orderShown: Boolean?,
        restaurant: CompactRestaurant?,
        entryPoint: LocationEntryPoint?
    ) = when (entryPoint) {
        null -> false
        LocationEntryPoint.FIND_RESTAURANT -> {
            if(restaurant?.id != null) {
                var privateRestaurant = false
                // The manager lookup runs under locationMutex, so concurrent mediator coroutines
                // query it one at a time.
                locationMutex.withLock {
                    privateRestaurant = !restaurantManager.isPrivateRestaurant(restaurant.id) &&
                            orderShown == true
                }
                privateRestaurant
            } else {
                orderShown == true
            }
        }
        else -> orderShown == true
    }

    /**
     * Address searches are treated as manual, so an empty result is published as Empty instead of
     * falling back to the saved restaurant.
     */
    private fun queryLocationEvent(location: LatLng) {
        viewModelScope.launch {
            loadNearbyRestaurants(location, true)
        }
    }

    private fun navigateToLocationPermission() {
        emitNavigationEvent(
            NavEvent.Directions(LocationActions2.orderAction(0L))
        )
    }

    /**
     * Wraps one restaurant into the list item state, stamping it with the entry point current at
     * build time.
     */
    private fun createRestaurantModel(
        restaurant: CompactRestaurant,
        restaurantCalendar: List<RestaurantCalendar>?,
        isPrivateRestaurant: Boolean,
        currentWaitTime: String,
        withContext: () -> Context
    ): RestaurantViewState {
        return RestaurantViewState(
            restaurant = restaurant,
            restaurantCalendar = restaurantCalendar,
            entryPoint = entryPoint.value,
            isPrivateRestaurant = isPrivateRestaurant,
            currentWaitTime = currentWaitTime,
            withContext = withContext
        )
    }

    private fun openPdfMenu(streetAddress: String) {
        emitNavigationEvent(
            NavEvent.Directions(LocationActions2.openWebUrl(buildPdfMenuUrl(context, streetAddress)))
        )
    }

    /**
     * Expects the basket to carry a store number and a handoff type; on success it goes to the
     * same order destination as startBasketRequest.
     */
    private fun requestBasket(basket: Basket) {
        viewModelScope.launch {
            basketManager.basketRequest(
                basket.storeNumber!!,
                basket.handoffType!!,
                normerioController.isLoggedIn()
            ).onSuccess {
                navigateToLocationPermission()
            }.onError {
                handleApiFailure(it)
            }
        }
    }

    /**
     * Returns the position of the basket's restaurant in the list, or 0 when there is no basket
     * restaurant or it is not in the list; an empty list also gives 0.
     */
    private fun findRestaurantIndex(restaurants: List<Restaurant>): Int {
        val restaurantId = basketManager.basketRestaurant.value?.id

        val findIndex = restaurants.indexOfFirst { restaurant ->
            restaurantId != null && restaurant.id == restaurantId
        }

        return if (findIndex != -1) findIndex else 0
    }

    /**
     * Clears the external-system flag, the reservation entry point and the lock availability held
     * by the managers.
     */
    fun resetReservationFlow() {
        dorveToManager.updateExternalSystem(false)
        reservationManager.setEntryPointFlow(null)
        dorveToManager.updateLockAvailability(null)
    }

    /**
     * onLocationChanged sets skipNextQuery just before it writes the chosen address into the
     * search text, so the query event caused by that write is consumed here and does not request
     * predictions for the address.
     */
    fun onSearchQueryChanged(query: SearchState) {
        if (skipNextQuery) {
            skipNextQuery = false
            return
        }

        if (query is UserSearching) {
            // On the main thread: the list and icon states below are set, not posted, and the
            // places call answers through its callback.
            viewModelScope.launch {
                // Predictions are biased toward the current map centre, which may be null before
                // any source has fired.
                placesService.getAutoCompletePredictions(query.query, getLatLngMediator().value)
                // The typed text's predictions list shows (nothing else shows it).
                setLocationListVisible(true)
                setEndIconType(query.endIconType)
            }
        }
    }

    /**
     * Resets the search outcome, the selection, the map centre and the list and button state in
     * one pass; restaurantUiState is set to null directly and then posted null again.
     */
    fun clearSelection() {
        searchResults.set(null)
        showSearchButton.value = false
        restaurantUiData.set(null)
        listVisible.set(false)
        restaurantUiState.value = null
        latLngMediator.value = null
        selectedRestaurant.value = null
        clearRestaurantUiState()
    }

    fun clearRestaurantUiState() {
        restaurantUiState.postValue(null)
    }

    /**
     * The search text is blanked and loading is signalled before navigating to the details screen.
     */
    fun selectRestaurant(compactRestaurant: CompactRestaurant) {
        searchText.set(" ")
        showSearchButton.value = false
        searchText.set("")
        loadingFlag.sendValue(true)

        // The calendar fetch runs on its own and navigation below does not wait for it; a
        // successful result is assigned onto the restaurant object, and a failed one leaves its
        // calendars unchanged.
        viewModelScope.launch {
            val result = restaurantManager.fetchCalendarByRestaurant(compactRestaurant.id)
            if (result is ApiResult.Success) {
                compactRestaurant.calendars = result.data
            }
        }

        val action = LocationActions2.restaurantDetailsAction(getCurrentEntryPoint(), compactRestaurant)

        emitNavigationEvent(NavEvent.Directions(action))
    }

    fun onMapTargetChanged(target: LatLng) {
        viewModelScope.launch {
            loadNearbyRestaurants(target, false)
        }
    }

    fun getCurrentEntryPoint(): LocationEntryPoint =
        entryPoint.value ?: DEFAULT_ENTRY_POINT

    /**
     * Without a device location, loadLocationRestaurants is called without a point, so it either
     * searches around the saved restaurant or sets the search results to null.
     */
    fun requestCurrentLocation() {
        viewModelScope.launch {
            val currentLocation = currentLocationService.getCurrentLocation()
            if (currentLocation == null) {
                loadLocationRestaurants()
            } else {
                // Device-location searches are not manual, so an empty result triggers the
                // saved-restaurant fallback in loadSearchResults.
                loadNearbyRestaurants(currentLocation, false)
            }
        }
    }

    /**
     * Loading is flagged first; the restaurant is then looked up only in the last successful
     * search result, and the method returns when there is none or the id is not in it.
     */
    fun selectStoreById(storeNumber: Long) {
        flagLoading()

        val restaurant = (searchResults.value as? UserSearchResult.Success)
            ?.results
            ?.firstOrNull { it.id == storeNumber } ?: return

        // The details are published through restaurantUiData and then restaurantUiState, after
        // which loading is hidden.
        viewModelScope.launch {
            val uiData = buildRestaurantUiData(restaurant)
            showRestaurantDetails(uiData)
            getRestaurantUiState().value = uiData
            hideLoading()
        }
    }

    fun trackDifferentTimeZoneLocation() {
        brazeService.sendDifferentTimeZoneLocationEvent()
    }

    /**
     * The order is needed: predictions are cleared, the skip flag is set before the text write it
     * must absorb, and the manual search runs last around the chosen coordinates.
     */
    fun onLocationChanged(location: LocationModel) {
        viewModelScope.launch {
            getPredictions().set(PredictionEvent.Idle)
            analyticsManager.searchLocationEvent()
            skipNextQuery = true
            getSearchText().set(location.formattedAddress.toString())
            queryLocationEvent(LatLng(location.coordinate.latitude, location.coordinate.longitude))
        }
    }

    fun setLocationListVisible(show: Boolean) {
        locationListVisible.set(show)
    }

    fun onAddressSelected(address: String) {
        searchText.set(address)
        predictions.set(PredictionEvent.Idle)
        loadingFlag.sendValue(true)
    }

    fun setSearchingState(show: Boolean) {
        searchingState.set(show)
    }

    fun setSearchText(text: String) {
        searchText.set(text)
    }

    fun setShowTopBanner(z: Boolean) {
        showTopBanner.set(z)
    }

    /**
     * Flips between list and map. Going to the map shows the list end icon and re-enables the
     * search button only when a restaurant is selected; going to the list hides the predictions
     * list and the search button and shows the map end icon.
     */
    fun toggleListMap() {
        val shown = listVisible.value
        if (shown == true) {
            Logger.d("showListRestaurants() true hit ")
            listVisible.set(false)
            endIconType.set(SearchEndIconType.LIST)
            if (restaurantUiData.value != null) showSearchButton.value = true
        } else {
            Logger.d("showListRestaurants() false hit")
            setLocationListVisible(false)
            listVisible.set(true)
            endIconType.set(SearchEndIconType.MAP)
            showSearchButton.value = false
        }
    }

    fun showGenericErrorModal() {
        showSearchButton.value = false
        showModal(
            ModalData(
                okButtonTextRes = R.string.ok_button_text,
                messageRes = R.string.error_generic,
                title = R.string.something_went_wrong_text
            )
        )
    }

    fun enableMapControls() {
        showSearchButton.value = true
    }

    /**
     * The view state is kept for getUiModelRestaurant, and the data becomes the current selection.
     */
    fun setSelectedRestaurant(uiModelRestaurant: RestaurantViewState, uiRestaurantUiData: RestaurantUiData) {
        this.uiModelRestaurant.value = uiModelRestaurant
        showRestaurantDetails(uiRestaurantUiData)
    }

    /**
     * Showing a selection also turns on the search button, which in turn drives one of
     * enabledMediator's sources.
     */
    private fun showRestaurantDetails(restaurantData: RestaurantUiData?) {
        setEndIconType(SearchEndIconType.LIST)
        enableMapControls()
        restaurantUiData.set(restaurantData)
    }

    fun setEndIconType(endIconType: SearchEndIconType) {
        this.endIconType.set(endIconType)
    }

    /**
     * Posted rather than set, so reading entryPoint.value right after this call on the main thread
     * can still return the previous entry point.
     */
    fun setEntryPoint(incoming: LocationEntryPoint) {
        entryPoint.postValue(incoming)
    }

    fun selectCurrentRestaurant() {
        handleRestaurantSelected(restaurantUiData.value?.compactRestaurant)
    }

    /**
     * Finds the restaurant among the current list items; a missing list or id passes null on,
     * which only records analytics.
     */
    fun selectListRestaurantById(id: Long) {
        val restaurant = (listItems.value as? LocationsState.Restaurants)
            ?.restaurants
            ?.firstOrNull { it.restaurantId == id }
            ?.getRestaurant()
        handleRestaurantSelected(restaurant)
    }

    fun disableMapControls() {
        showSearchButton.value = false
    }

    /**
     * Picks the reservation system: the OpenTable resource flag sets the starting choice, and when
     * it is on, the loyalty lookup's result, through the manager flag, decides between OpenTable
     * and TWS.
     */
    fun startReservationFlow(restaurant: CompactRestaurant?) {
        if (restaurant != null) {
            val isOpenTableEnabled = getBooleanResource(R.bool.is_opentable_enabled)
            var tmsExternalSystemEnum = if (isOpenTableEnabled) TmsExternalSystemIdEnum.OpenTable
            else TmsExternalSystemIdEnum.TWS

            viewModelScope.launch {
                flagLoading()
                if (isOpenTableEnabled) {
                    // The async block is awaited at once, so the lookup finishes before the choice
                    // is read; if the lookup fails, the manager flag keeps its earlier value.
                    async {
                        loadOpenTableStatus(restaurant)
                        tmsExternalSystemEnum = if (dorveToManager.isExternalSystemOpenTable.value == true)
                            TmsExternalSystemIdEnum.OpenTable else TmsExternalSystemIdEnum.TWS
                    }.await()
                }
                trackReservationSelected(restaurant.id, restaurant.extRef.orEmpty(),
                    tmsExternalSystemEnum.name
                )
                when (tmsExternalSystemEnum) {
                    // TWS navigates to the waitlist screen and returns early, skipping the dismiss
                    // navigation below.
                    TmsExternalSystemIdEnum.TWS -> {
                        emitNavigationEvent(NavEvent.Directions(LocationActions2.getOnTheListAction(compactRestaurant = restaurant)))
                        hideLoading()
                        return@launch
                    }
                    // OpenTable hands off to the OpenTable manager with the configured URL, then
                    // the screen is dismissed.
                    TmsExternalSystemIdEnum.OpenTable -> {
                        openTableManager.startReservationFlow(
                            restaurant,
                            getStringResource(R.string.opentable_restaurant_url)
                        )
                    }
                }
                emitNavigationEvent(NavEvent.Directions(LocationActions.dismissAction()))
                hideLoading()
            }
        }
    }

    /**
     * [restaurant] - CompactRestaurant
     * [reportEntryPointClick] - whether the click is also reported for the current entry point
     */
    fun startDorveTo(restaurant: CompactRestaurant?, reportEntryPointClick: Boolean = true) {
        // Stores the restaurant on the manager when given, optionally refreshes the OpenTable
        // status, then fetches special events and shows a toast when there are none, or records
        // analytics and navigates when there are some.
        val isOpenTableEnabled = getBooleanResource(R.bool.is_opentable_enabled)
        restaurant?.let {
            dorveToManager.setCompactRestaurantInfo(restaurant)
        }
        viewModelScope.launch {
            flagLoading()
            if (isOpenTableEnabled) {
                async {
                    loadOpenTableStatus(restaurant)
                }.await()
            }
            dorveToManager.getSpecialEvents().onSuccess {
                if (it.isEmpty()) {
                    normerioController.showToast(
                        ToastUiModel(
                            body = getStringResource(R.string.dining_experience_unavailable_text)
                        )
                    )
                } else {
                    // The reported system name is read from the manager flag after the optional
                    // refresh.
                    analyticsManager.dorveToRestaurantSelected(
                        restaurant?.extRef,
                        restaurant?.id ?: 0L,
                        if (dorveToManager.isExternalSystemOpenTable
                                .value == true
                        ) "OpenTable" else "TWS"
                    )
                    if (reportEntryPointClick) {
                        // Entry points other than find-restaurant, handoff and reservation record
                        // no click.
                        when (getCurrentEntryPoint()) {
                            LocationEntryPoint.FIND_RESTAURANT ->
                                analyticsManager.dorveToAccountClick()
                            LocationEntryPoint.HANDOFF ->
                                analyticsManager.dorveToOrderClick()
                            LocationEntryPoint.RESERVATION ->
                                analyticsManager.dorveToWaitlistClick()
                            else -> {
                            }
                        }
                    }
                    emitNavigationEvent(NavEvent.Directions(LocationActions2.emptyAction()))
                }
            }.onError {
                // A failed fetch shows a toast with the failure's message; loading is hidden
                // afterwards on every path.
                normerioController.showToast(
                    ToastUiModel(
                        header = getStringResource(R.string.generic_error_text),
                        body = it.message
                    )
                )
            }
            hideLoading()
        }
    }

    /**
     * The click is only recorded for the wine-dinner entry point, which also decides whether the
     * URL opens externally or inside the app.
     */
    fun openWineDinner(restaurant: CompactRestaurant?) {
        if (entryPoint.value == LocationEntryPoint.WINE_DINNER) {
            val conceptId = restaurant?.extRef
            val defaultDate = restaurant?.isAlternateUrl?.defaultDate
            analyticsManager.wineDinnerClick(restaurant?.id ?: 0L, conceptId, defaultDate)
        }
        if (restaurant != null) {
            buildWineDinnerUrl(context, restaurant.isAlternateUrl, restaurant.extRef).let { format ->
                val directions = if (entryPoint.value == LocationEntryPoint.WINE_DINNER) LocationActions2.openWebUrlExternal(format)
                else LocationActions2.openWebUrl(format)
                emitNavigationEvent(NavEvent.Directions(directions))
            }
        }
    }

    /**
     * Both branches hide the list; passing true also shows the search button.
     */
    fun setListShown(z: Boolean) {
        if (!z) {
            listVisible.set(false)
            return
        }
        showSearchButton.value = true
        listVisible.set(false)
    }

    fun clearPlaceListings() {
        placesService.clearPlaceListings()
    }

    /**
     * Posted rather than set, so it can be called off the main thread; true exactly when a
     * restaurant is selected.
     */
    fun updateShowMapState() {
        showSearchButton.postValue(restaurantUiData.value != null)
    }

    fun goBack() {
        navigateToFallback()
    }

    fun triggerBackEvent() {
        backEvent.set(Unit)
    }

    fun triggerDismissEvent() {
        dismissEvent.set(Unit)
    }

    /**
     * Several getters return the mutable holders themselves, so the screen can write to them
     * directly, as selectStoreById does with restaurantUiState.
     */
    fun getRestaurantUiState(): MutableLiveData<RestaurantUiData?> = restaurantUiState

    fun getSearchResults(): LiveData<UserSearchResult?> = searchResults

    fun getNetworkConnected(): LiveData<Boolean> = networkConnected

    fun getCanContinue(): LiveData<Boolean> = canContinue

    fun getEnabledMediator(): MediatorLiveData<Boolean> = enabledMediator

    fun getLocationServiceOn(): MutableLiveData<Boolean> = locationServiceOn

    fun getLocationPermissionGranted(): MutableLiveData<Boolean> = locationPermissionGranted

    fun getCurrentLatLng(): LatLng? = currentLatLng.value

    fun getLatLngMediator(): MediatorLiveData<LatLng> = latLngMediator

    fun getUiModelRestaurant(): RestaurantViewState? = uiModelRestaurant.value

    fun getRefreshingState(): ObservableBoolean = refreshingState

    fun getListVisible(): LiveData<Boolean> = listVisible

    fun getLoadingFlag(): SingleLiveEvent<Boolean> = loadingFlag

    fun getLoadingState2(): ObservableBoolean = loadingState3

    fun getEndIconType(): LiveData<SearchEndIconType> = endIconType

    fun getAddVisitRestaurant(): LiveData<CompactRestaurant> = addVisitRestaurant

    fun getListItems(): LiveData<LocationsState> = listItems

    fun getShowTopBanner(): LiveData<Boolean> = showTopBanner

    fun getRetryEvent(): LiveData<Unit> = retryEvent

    fun getBackEvent(): LiveData<Unit> = backEvent

    fun getSearchQuery(): MutableLiveData<String> = searchQuery

    fun getPredictions(): LiveData<PredictionEvent> = predictions

    fun getSearchText(): LiveData<String> = searchText

    fun getSearchingState(): ObservableBoolean = searchingState

    fun getShowSearchButton(): MutableLiveData<Boolean> = showSearchButton

    fun getLocationListVisible(): LiveData<Boolean> = locationListVisible

    fun getDismissEvent(): LiveData<Unit> = dismissEvent

    /**
     * Builds one list item per restaurant, one after another, in its own coroutine, and publishes
     * them with the basket restaurant's position as the scroll target; loadSearchResults does not
     * wait for this to finish.
     */
    private fun loadRestaurantList(list: List<Restaurant>) {
        viewModelScope.launch {
            val items = list.map { restaurant ->
                val uiData = buildRestaurantUiData(restaurant)
                createRestaurantModel(
                    uiData.compactRestaurant,
                    uiData.calendars,
                    uiData.isPrivateRestaurant,
                    uiData.currentWaitTime
                ) { context }
            }
            listItems.set(LocationsState.Restaurants(items, findRestaurantIndex(list)))
        }
    }

    // Without a location, searches around the saved restaurant, or reports an empty result
    private fun loadLocationRestaurants(location: LatLng? = null) {
        // Add-visit never falls back to the saved restaurant; it publishes Empty for the given
        // point, or null when there is no point.
        val restaurant = sharedPrefs.getRestaurantSelected()
        if (getCurrentEntryPoint() != LocationEntryPoint.ADD_VISIT && restaurant != null) {
            viewModelScope.launch {
                // A saved restaurant with missing coordinates contributes 0.0 for each missing
                // value.
                val lng = location ?: LatLng(
                    restaurant.latitude ?: 0.0,
                    restaurant.longitude ?: 0.0
                )

                // The fallback search counts as manual, so if it also finds nothing,
                // loadSearchResults publishes Empty instead of falling back a second time.
                loadNearbyRestaurants(lng, true)
            }
            return
        }
        searchResults.set(location?.let { UserSearchResult.Empty(it) })
    }

    private fun trackReservationSelected(
        restaurantId: Long,
        restaurantExt: String,
        method: String
    ) {
        analyticsManager.reservationRestaurantSelected(restaurantId, restaurantExt, method)
    }

    /**
     * Each of the three helpers below swaps in its own source's new value and reads the other two
     * from their current fields.
     */
    private fun updateMediatorFromLocation(mediator: MediatorLiveData<LatLng>, lng: LatLng?) {
        mediator.value = resolveLocation(lng, basketRestaurant.value, selectedRestaurant.value)
    }

    private fun updateMediatorFromCompact(mediator: MediatorLiveData<LatLng>, restaurant: CompactRestaurant?) {
        mediator.value = resolveLocation(currentLatLng.value, restaurant, selectedRestaurant.value)
    }

    private fun updateMediatorFromSelected(mediator: MediatorLiveData<LatLng>, restaurant: Restaurant?) {
        mediator.value = resolveLocation(currentLatLng.value, basketRestaurant.value, restaurant)
    }


    // complete the restaurant with support flags and swap to compact model
    private suspend fun loadCompactRestaurant(
        extRef: String,
        restaurant: Restaurant,
        data: MediatorLiveData<CompactRestaurant?>
    ) {
        val reservationSupported = restaurantManager.isReservationSupportedRestaurant(extRef)
        val hasAlternate = restaurantManager.isWineDinnerSupportedRestaurant(extRef)
        val altUrl = restaurantManager.alternateUrl(extRef)
        val privateEvent = restaurantManager.isPrivateRestaurant(restaurant.id)

        // Posted, so the converted restaurant reaches basketRestaurant observers on the main
        // thread after the four lookups finish.
        data.postValue(
            restaurant.toCompactRestaurant(
                supportsWaitListing = reservationSupported,
                // without an alternate URL the flag only holds while the refresh feature is enabled
                supportsWineDinning = if (altUrl == null && !getBooleanResource(R.bool.is_winedinnerrefresh_enabled)) false else hasAlternate,
                alternateUrl = altUrl,
                isPrivateRestaurant = privateEvent
            )
        )
    }

    // store the results, publish the search outcome and log the search
    private suspend fun loadSearchResults(
        result: List<Restaurant>,
        userLocation: LatLng,
        hasBounds: Boolean
    ) {
        // An empty non-manual result falls back through loadLocationRestaurants. For example, a
        // device-location search with no hits searches again around the saved restaurant as a
        // manual search, and a second empty result is published as Empty.
        loadRestaurantList(result)

        if (result.isEmpty()) {
            if (!hasBounds) {
                loadLocationRestaurants(userLocation)
            } else {
                searchResults.post(UserSearchResult.Empty(location = userLocation))
            }
        } else {
            // On a non-empty list the basket's restaurant, or else the first one, becomes the
            // first selection.
            val index = findRestaurantIndex(result)
            // The default selection is built and posted before the Success result, and the Success
            // result carries the same data as its default selection.
            val selected = result[index]
            val selectedData = buildRestaurantUiData(selected)
            restaurantUiData.post(selectedData)
            searchResults.post(
                UserSearchResult.Success(
                    location = userLocation,
                    results = result,
                    defaultSelection = selectedData,
                    isManualSearch = hasBounds
                )
            )
        }

        // Logged for every outcome, with an unset query recorded as an empty string; loading is
        // hidden after the log.
        analyticsManager.storeSearchEvent(
            searchQuery.value ?: "",
            result.size,
            hasBounds
        )

        hideLoading()
    }

    // resolve the status for the given flag and the currently selected restaurant
    private suspend fun loadReservationStatus(
        destination: MutableLiveData<Boolean>,
        hasReservation: Boolean?
    ) {
        // The restaurant is read when the coroutine runs, so a selection that changes in the
        // meantime is the one used.
        val selected = restaurantUiData.value?.compactRestaurant
        destination.postValue(
            computeRestaurantVisibility(
                hasReservation,
                selected,
                entryPoint.value
            )
        )
    }

    // resolve the status for the supplied restaurant data
    private suspend fun loadWineDinnerStatus(
        destination: MutableLiveData<Boolean>,
        selectedData: RestaurantUiData?
    ) {
        // The supplied selectedData, not the current selection, provides the restaurant passed to
        // computeRestaurantVisibility.
        val hasWineDinner = showSearchButton.value
        val restaurant = selectedData?.compactRestaurant
        // The search-button flag read above may have changed since the data was posted, because
        // both feed the same mediator.
        destination.postValue(
            computeRestaurantVisibility(
                hasWineDinner,
                restaurant,
                entryPoint.value
            )
        )
    }

    // resolve the status for the supplied entry point
    private suspend fun loadPrivateDiningStatus(
        destination: MutableLiveData<Boolean>,
        entryPoint: LocationEntryPoint?
    ) {
        // This reads the search-button flag, like the other two sources, with the current
        // restaurant.
        val hasPrivateDining = showSearchButton.value
        // The entry point used comes from the parameter, while the restaurant is the one current
        // when the coroutine runs.
        val restaurant = restaurantUiData.value?.compactRestaurant
        destination.postValue(
            computeRestaurantVisibility(
                hasPrivateDining,
                restaurant = restaurant,
                entryPoint = entryPoint
            )
        )
    }

    // ask loyalty service what external system the restaurant uses
    private suspend fun loadTmsExternalSystem(
        selected: CompactRestaurant,
        tmsRef: Ref.ObjectRef<TmsExternalSystemIdEnum?>
    ): ApiResult<RestaurantLocation> {
        // On success the external-system id is written into the shared reference before the result
        // is returned; on failure the reference keeps its old value.
        return loyaltyService.getLocations(
            selected.extRef.orEmpty()
        )
            .onSuccess {
                tmsRef.element = it.tmsExternalSystemID
            }
    }

    // hit the loyalty API and report whether the restaurant uses OpenTable
    private suspend fun loadOpenTableStatus(tmsExternalSystemID: CompactRestaurant?): ApiResult<RestaurantLocation> = loyaltyService.getLocations(tmsExternalSystemID?.extRef.orEmpty())
        .onSuccess { response ->
            dorveToManager.updateExternalSystem(
                response.tmsExternalSystemID.isOpenTable()
            )
        }
}
