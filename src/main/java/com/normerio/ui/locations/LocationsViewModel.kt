/*
 * Drives a restaurant location screen. loadRestaurant builds a RestaurantViewState from the
 * restaurant, its private flag, its default calendar and a fetched wait time, then publishes it
 * through uiState. Later actions read the selected restaurant back from that state via
 * currentRestaurant. onStoreSelected sends analytics, then either opens a PDF menu or routes on
 * the entry point saved by loadRestaurant to a reservation, missing-visits, wine-dinner or
 * ordering flow. Each asynchronous flow is wrapped in flagLoading and hideLoading, and the
 * reservation and special-event flows look up the location's table reservation system before they
 * navigate.
 */
package com.normerio.ui.locations

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.normerio.R
import app.locations.RestaurantViewState
import app.navigation.NavEvent
import handoff.HandOffTypeResolver
import com.normerio.domain.logic.buildPdfMenuUrl
import com.normerio.domain.logic.buildWineDinnerUrl
import com.normerio.domain.logic.getAllDaysOfWeek
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.isCurbsideUnavailable
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.Basket
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.manager.DorveToManager
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.LoyaltyService
import com.normerio.services.RestaurantService
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationsViewModel(
    application: Application,
    private val restaurantService: RestaurantService,
    private val loyaltyService: LoyaltyService,
    private val basketManager: BasketManager,
    private val sharedPrefs: NormerioSharedPrefs,
    private val openTableManager: OpenTableManager,
    private val dorveToManager: DorveToManager,
    private val reservationManager: ReservationManager
) : BaseViewModel(application) {

    /**
     * Read once at construction and passed to HandOffTypeResolver, so changing the resource has no
     * effect on a view model that already exists.
     */
    private val curbsideEnabled = application.resources.getBoolean(R.bool.curbside_enable)

    /**
     * Written with postValue, so the new entry point becomes readable only after the main thread
     * runs the posted update; routing and analytics always read the latest delivered value.
     */
    private val currentEntryPoint = MutableLiveData<LocationEntryPoint>()
    private val uiState = MutableLiveData<RestaurantViewState>()

    /**
     * Read-only view of uiState for observers; every write goes through uiState.
     */
    val viewState: LiveData<RestaurantViewState> get() = uiState

    /**
     * Loads the wait time and opening hours of the restaurant and publishes
     * the resulting view state.
     */
    fun loadRestaurant(
        restaurant: CompactRestaurant,
        entryPoint: LocationEntryPoint,
        locationsViewModel: LocationsViewModel2
    ) {
        // Runs on the IO dispatcher because it makes the private-restaurant lookup and the
        // wait-time network call before it builds the state.
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            // A restaurant without extRef still requests a wait time, passing empty concept and
            // unit ids.
            val conceptId = restaurant.extRef?.toConceptIdByExtRef() ?: ""
            val unitId = restaurant.extRef?.toUnitIdByExtRef() ?: ""
            val isPrivateRestaurant = restaurantService.isPrivateRestaurant(restaurant.id)

            updateEntryPoint(entryPoint)
            // Any non-success result, or a success of another type, fails the cast and leaves the
            // wait time as an empty string.
            val waitTime = (loyaltyService.getWaitTime(
                conceptId,
                unitId
            ) as? ApiResult.Success<String>)?.data ?: ""

            // The callbacks capture this view model, so the state's buttons call back into
            // startReservation, openWineDinner or loadSpecialEvents(false); false selects the path
            // that logs per-entry-point click analytics.
            val state = RestaurantViewState(
                restaurant = restaurant,
                    restaurantHours = restaurant.calendars?.getDefaultCalendar()
                      ?.getAllDaysOfWeek()
                      ?.days
                  ?: emptyList(),
                restaurantCalendar = restaurant.calendars,
                status = ObservableBoolean(false),
                entryPoint = entryPoint,
                isPrivateRestaurant = isPrivateRestaurant,
                analyticsManager = analyticsManager,
                locationsViewModel = locationsViewModel,
                reservationCallback = { startReservation() },
                wineDinnerCallback = { openWineDinner() },
                dorveToCallback = { loadSpecialEvents(false) },
                currentWaitTime = waitTime,
                withContext = { context })
            // The state is posted after a 100 ms pause and the loading flag is cleared 50 ms
            // later, so loading ends only after the state has been posted.
            delay(100)
            viewState.post(state)
            delay(50)
            hideLoading()
        }
    }

    fun clearState() {
        // With no state, currentRestaurant returns null, so onStoreSelected returns at once and
        // the restaurant-based actions skip their work.
        uiState.post(null)
    }

    /**
     * Resets the staged external-system flag, the reservation entry-point flow and the lock
     * availability to their empty values.
     */
    fun clearReservation() {
        dorveToManager.updateExternalSystem(false)
        reservationManager.setEntryPointFlow(null)
        dorveToManager.updateLockAvailability(null)
    }

    /**
     * Reports the store selection and continues with the flow that belongs
     * to the current entry point.
     */
    fun onStoreSelected() {
        // Without a loaded state there is nothing to report or route.
        val viewState = uiState.value ?: return
        // Analytics is sent before the restaurant null check, with id 0 when no restaurant is
        // present.
        analyticsManager.storeSelectedEvent(
            currentRestaurant()?.id ?: 0,
            currentRestaurant()?.extRef,
            currentEntryPoint.value,
            viewState.statusText
        )
        val restaurant = currentRestaurant() ?: return

        // The PDF menu takes precedence over every entry-point route.
        if (needsPdfMenu(viewState)) {
            openPdfMenu(restaurant.streetAddress ?: "")
            return
        }

        routeEntryPoint(
            entryPoint = currentEntryPoint.value,
            restaurant = restaurant
        )
    }

    /**
     * A null entry point, or any value not listed, falls through to the ordering handoff.
     */
    private fun routeEntryPoint(entryPoint: LocationEntryPoint?, restaurant: CompactRestaurant) {
        when (entryPoint) {
            LocationEntryPoint.RESERVATION -> reservationOrPhone(restaurant)
            LocationEntryPoint.ADD_VISIT -> openMissingVisits()
            LocationEntryPoint.WINE_DINNER -> wineDinnerOrReservation()
            else -> handOffRoute(restaurant)
        }
    }

    private fun handOffRoute(restaurant: CompactRestaurant) {
        // An unavailable curbside only sends an event; the basket request continues regardless.
        if (restaurant.isCurbsideUnavailable()) {
            brazeService.sendUnavailableCurbsideLocationSelectedEvent()
        }
        requestHandOffBasket(restaurant)
    }

    private fun reservationOrPhone(restaurant: CompactRestaurant) {
        // Without reservation support the phone number is dialled if present, and nothing happens
        // if it is null.
        if (!restaurant.isReservationSupported) {
            restaurant.telephone?.let { dialPhoneNumber(it) }
            return
        }
        startReservation()
    }

    private fun wineDinnerOrReservation() {
        // With the resource enabled, special events load with switchToWaitlistFragment true, which
        // skips the per-entry-point click analytics.
        if (this@LocationsViewModel.context.resources.getBoolean(R.bool.special_reservation_enabled)) {
            loadSpecialEvents(true)
            return
        }
        openWineDinner()
    }

    private fun startReservation() {
        // The resource only picks the starting system: OpenTable when it is set, otherwise TWS,
        // which is never looked up further.
        val useOpenTable = getBooleanResource(R.bool.use_open_table)
        var tmsExternalSystemId = if (useOpenTable) {
            TmsExternalSystemIdEnum.OpenTable
        } else {
            TmsExternalSystemIdEnum.TWS
        }

        viewModelScope.launch {
            flagLoading()

            // The location decides which table reservation system is used.
            if (useOpenTable) {
                // Awaited immediately, so the lookup finishes before routing; on error the
                // OpenTable default stays in place.
                async {
                    loyaltyService.getLocations(currentRestaurant()?.extRef ?: "")
                        .onSuccess { location ->
                            tmsExternalSystemId = location.tmsExternalSystemID
                        }
                }.await()
            }

            // Analytics reports the system chosen after the lookup, using the enum name.
            reservationRestaurantSelected(tmsExternalSystemId.name)

            when (tmsExternalSystemId) {
                // TWS navigates to the get-on-the-list screen and returns, so the dismiss
                // navigation below is skipped.
                TmsExternalSystemIdEnum.TWS -> {
                    emitNavigationEvent(
                        NavEvent.Directions(
                            LocationActions.getOnTheList(compactRestaurant = currentRestaurant())
                        )
                    )
                    hideLoading()
                    return@launch
                }

                // OpenTable starts its flow when a restaurant exists, then falls through to the
                // dismiss navigation.
                TmsExternalSystemIdEnum.OpenTable -> {
                    currentRestaurant()?.let {
                        openTableManager.startReservationFlow(
                            restaurant = it,
                            source = getStringResource(R.string.rest_details_ill_be_arriving_in)
                        )
                    }
                }
            }

            emitNavigationEvent(NavEvent.Directions(LocationActions.dismissAction()))
            hideLoading()
        }
    }

    /**
     * Only an explicit false logs the entry-point click analytics; true and null skip it.
     */
    private fun loadSpecialEvents(switchToWaitlistFragment: Boolean?) {
        currentRestaurant()?.let {
            // The restaurant is stored on the manager before the location lookup and the event
            // fetch.
            dorveToManager.setCompactRestaurantInfo(it)
        }
        viewModelScope.launch {
            flagLoading()
            // If the lookup fails, the external-system flag and the staged metadata keep their
            // previous values, and the events are still fetched.
            async {
                loyaltyService.getLocations(currentRestaurant()?.extRef ?: "")
                    .onSuccess { location ->
                        dorveToManager.updateExternalSystem(
                            location.tmsExternalSystemID.isOpenTable()
                        )
                        // The staged reservation's external system is written here before
                        // getSpecialEvents runs, and dorveToSelected later reads that
                        // same field for analytics.
                        dorveToManager.stagingDorveTo.value.metadata.externalSystemId =
                            location.tmsExternalSystemID
                    }
            }.await()
            // Runs as a separate coroutine on the IO dispatcher; the outer coroutine does not wait
            // for it, and hideLoading at its end runs after either a success or an error.
            viewModelScope.launch(dispatcherProvider.io) {
                dorveToManager.getSpecialEvents()
                    .onSuccess { events ->
                        if (events.isEmpty()) {
                            normerioController.showToast(ToastUiModel(body = getStringResource(R.string.special_reservation_no_events)))
                            return@onSuccess
                        }
                        if (switchToWaitlistFragment == false) {
                            when (currentEntryPoint.value) {
                                LocationEntryPoint.FIND_RESTAURANT -> analyticsManager.dorveToAccountClick()
                                LocationEntryPoint.HANDOFF -> analyticsManager.dorveToOrderClick()
                                LocationEntryPoint.RESERVATION -> analyticsManager.dorveToWaitlistClick()
                                else -> {}
                            }
                        }
                        // Logs the selection using the staged external system and navigates with
                        // the cancel action.
                        dorveToSelected()
                    }.onError { e ->
                        normerioController.showToast(
                            ToastUiModel(
                                header = getStringResource(R.string.error),
                                body = e.message
                            )
                        )
                    }
                hideLoading()
            }
        }
    }

    private fun updateEntryPoint(point: LocationEntryPoint) {
        currentEntryPoint.postValue(point)
    }

    // Private restaurants and restaurants without online ordering only show their menu.
    private fun needsPdfMenu(uiModel: RestaurantViewState): Boolean {
        // A private restaurant opened from RESERVATION gets the PDF menu. A public restaurant
        // without online ordering opened from WINE_DINNER does not. ADD_VISIT never does.
        return ((uiModel.isPrivateRestaurant) && (currentEntryPoint.value != LocationEntryPoint.ADD_VISIT)) ||
                ((!uiModel.isOnlineOrderingEnabled) && (currentEntryPoint.value != LocationEntryPoint.WINE_DINNER) && (currentEntryPoint.value != LocationEntryPoint.ADD_VISIT))
    }

    private fun openWineDinner() {
        // The click is logged only for the wine-dinner entry point, although the state's
        // wine-dinner callback can call this method from any entry point.
        if (currentEntryPoint.value == LocationEntryPoint.WINE_DINNER) {
            analyticsManager.wineDinnerClick(
                restaurantId = currentRestaurant()?.id ?: 0,
                storeNumber = currentRestaurant()?.extRef,
                dateWineDinner = currentRestaurant()?.isAlternateUrl?.defaultDate
            )
        }
        currentRestaurant()?.let {
            // The URL is built from the restaurant's alternate-URL data and extRef; a null
            // restaurant opens nothing.
            openSecureUrl(
                buildWineDinnerUrl(
                    context,
                    alternateUrl = it.isAlternateUrl,
                    extRef = it.extRef
                )
            )
        }
    }

    private fun openMissingVisits() {
        currentRestaurant()?.let {
            emitNavigationEvent(NavEvent.Directions(LocationActions.missingVisits(it)))
        }
    }

    private fun openOrderAction() {
        emitNavigationEvent(NavEvent.Directions(LocationActions.orderAction(productId = 0L, reorder = false)))
    }

    private fun openPdfMenu(streetAddress: String) {
        emitNavigationEvent(
            NavEvent.Directions(
                LocationActions.openWebUrl(
                    buildPdfMenuUrl(context, streetAddress)
                )
            )
        )
    }

    /**
     * The method name comes from the staged metadata written during the location lookup in
     * loadSpecialEvents.
     */
    private fun dorveToSelected() {
        analyticsManager.dorveToRestaurantSelected(
            extRef = currentRestaurant()?.extRef,
            restaurantId = currentRestaurant()?.id ?: 0,
            method = dorveToManager.stagingDorveTo.value.metadata.externalSystemId.name
        )
        currentRestaurant()?.let {
            emitNavigationEvent(NavEvent.Directions(LocationActions.cancelAction()))
        }
    }

    /**
     * The selected restaurant always comes from the most recently delivered view state.
     */
    private fun currentRestaurant(): CompactRestaurant? = uiState.value?.getRestaurant()

    /**
     * Requires non-null storeNumber and handoffType on the basket; the !! operators throw
     * NullPointerException otherwise.
     */
    private fun submitBasket(basket: Basket) {
        viewModelScope.launch {
            basketManager.basketRequest(
                storeNumber = basket.storeNumber!!,
                handoffType = basket.handoffType!!,
                isUserAuthorized = this@LocationsViewModel.userAuthorizedState.value
            ).onSuccess {
                // On success the basket's restaurant, if set, is saved as the selected restaurant
                // before the order screen opens.
                basketManager.basketRestaurant.value?.let { sharedPrefs.saveRestaurantSelected(it) }
                openOrderAction()
            }.onError { failure -> handleApiFailure(failure) }
        }
    }

    private fun requestHandOffBasket(restaurant: CompactRestaurant) {
        // Missing pickup or curbside flags count as false when resolving the handoff type.
        val canPickup = restaurant.canPickup ?: false
        val supportsCurbside = restaurant.supportsCurbside ?: false
        val handOffType = HandOffTypeResolver.resolve(
            canPickup,
            supportsCurbside,
            curbsideEnabled
        )
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            basketManager.basketRequest(
                storeNumber = restaurant.id,
                handoffType = handOffType,
                isUserAuthorized = this@LocationsViewModel.userAuthorizedState.value
            ).onSuccess { basket ->
                // An invalid basket is dropped and requested again.
                if (basketManager.basketValidationError.value != null) {
                    // The stored basket is dumped first, then a new request uses the returned
                    // basket's store number and handoff type.
                    basketManager.dumpBasket()
                    submitBasket(basket)
                } else {
                    openOrderAction()
                }
            }.onError { failure -> handleApiFailure(failure) }
        }
    }

    /**
     * tableReservationSystem is the enum name chosen in startReservation, such as TWS or
     * OpenTable.
     */
    private fun reservationRestaurantSelected(tableReservationSystem: String) {
        analyticsManager.reservationRestaurantSelected(
            restaurantId = currentRestaurant()?.id ?: 0,
            extRef = currentRestaurant()?.extRef,
            method = tableReservationSystem
        )
    }

}
