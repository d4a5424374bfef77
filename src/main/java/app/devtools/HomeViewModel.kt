/*
 * Backs a developer screen whose actions call into restaurant, address, basket, auth, menu and
 * tracking services, and report back through one-shot events and LiveData that the UI observes.
 * Loyalty data flows from the userPoints and progressPoints strings, which are parsed, formatted
 * into a PointsItem and emitted on loyaltyState, and opening the loyalty section reloads it.
 * Setting an order time is a two-step exchange: the view model sends the UI a callback on
 * timePickerEvent, and the UI invokes it with the chosen time to update the basket.
 */
package app.devtools

import android.app.Application
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import app.ui.list.PointsItem
import com.normerio.domain.logic.LoyaltyPointsLogic
import com.normerio.domain.logic.ServiceDataHelper
import com.normerio.domain.logic.isCurbsidePickup
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.DeliveryAddressService
import com.normerio.services.MenuService
import com.normerio.services.RecentOrdersState
import com.normerio.services.RestaurantService
import com.normerio.services.radar.RadarService
import com.braze.Braze
import io.radar.sdk.Radar.RadarRouteMode as TravelMode
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class HomeViewModel(
    application: Application,
    private val dataHelper: ServiceDataHelper,
    private val basketManager: BasketManager,
    private val sharedPrefs: NormerioSharedPrefs,
    private val restaurantService: RestaurantService,
    private val deliveryAddressService: DeliveryAddressService,
    private val normerioUserAuthService: NormerioUserAuthService,
    private val menuService: MenuService,

    ) : BaseViewModel(application) {

    /**
     * Resolved lazily through Koin rather than the constructor, so it is first looked up when
     * mockCurbsideTracking runs.
     */
    private val radarService: RadarService by inject()

    val reloadEvent: LiveEvent<Unit> = LiveEvent()
    /**
     * Both strings must hold digits, because loadLoyaltyState parses them with toInt, which throws
     * NumberFormatException otherwise.
     */
    val progressPoints = MutableLiveData("123")
    val userPoints = MutableLiveData("50")

    // Loyalty item events
    val loyaltyState: LiveEvent<PointsItem> = LiveEvent()
    /**
     * Starts false and must never be set to null, since toggleLoyaltyExpanded reads it with !!.
     */
    val loyaltyExpanded = MutableLiveData(false)


    val showSheetEvent = LiveEvent<Unit>()

    val navigateEvent = LiveEvent<Unit>()

    val clearEvent = LiveEvent<Unit>()

    /**
     * Assigned with value on the main thread, but with postValue from the IO coroutine in
     * clearNonOloRestaurants.
     */
    val messages = LiveEvent<String>()

    // Handler for picking advanced order time
    val timePickerEvent = LiveEvent<(LocalDateTime) -> Unit>()


    fun fetchRestaurantDetails() {
        viewModelScope.launch { restaurantService.fetchRestaurant(107383L) }
    }


    fun loadDeliveryAddresses() {
        viewModelScope.launch {
            // Shown before the address list is fetched.
            showLoading()
            // Deletes every saved delivery address that has an id
            deliveryAddressService.retrieveSavedDeliveryAddresses().onSuccess { addresses ->
                for (addr in addresses) {
                    // Null entries and entries without an id are skipped.
                    if (addr?.id != null) {
                        // Each deletion gets its own coroutine, so deletions run concurrently and
                        // the outer block moves on without waiting.
                        viewModelScope.launch {
                            deliveryAddressService.deleteDeliveryAddress(
                                id = addr.id!!,
                                applicationScoped = false,
                            )
                        }
                    }
                }
            }

            // Runs once the list has been fetched and the deletions launched, not once they
            // complete.
            hideLoading()
        }
    }

    fun clearCache() {
        dataHelper.clearCacheOnSuccessfulOrder()
    }

    fun clearNonOloRestaurants() {
        // Runs on the IO dispatcher, which is why the message below uses postValue instead of
        // setting value.
        viewModelScope.launch(dispatcherProvider.io) {
            restaurantService.clearNonOloRestaurants()
            messages.postValue("App Restart required.")
        }
    }

    fun reportNonOloRestaurants() {
        // joinToString separates entries with ", ", using the id when a name is null; names "A"
        // and null with id 5 give "A, 5".
        val text = restaurantService.getNonOloRestaurants()
            .joinToString { it.name ?: it.id.toString() }

        // An empty list gives an empty string, which selects the sandbox hint.
        if (text.isEmpty()) {
            messages.value = "You might be in the sandbox environment. Change to prod to confirm data."
        } else {
            messages.value = text
        }
    }

    fun openBasket() {
        normerioController.openBasket()
    }

    fun loadLoyaltyState() {
        viewModelScope.launch {
            // With the default "50", 50 is stored in shared preferences.
            val pts = userPoints.value?.toInt() ?: 0
            sharedPrefs.setUserLoyaltyPoints(pts)

            // Brief pause before emitting the loyalty state
            kotlinx.coroutines.delay(50)

            // With the default "123", current is 123, so the body is formatted for 350 − 123 = 227
            // points.
            val current = progressPoints.value?.toInt() ?: 0
            val target = 350

            val title = LoyaltyPointsLogic.formatProgressHeader(current) { context }
            val body = LoyaltyPointsLogic.formatPointsUntilReward(target - current) { context }
            val reward = LoyaltyPointsLogic.formatRewardAmountConditionally(5.00)

            // viewModelScope runs on the main dispatcher, so setting the value directly is allowed
            // after the delay.
            loyaltyState.setValue(
                PointsItem(
                    title,
                    body,
                    current,
                    target,
                    reward,
                    {},
                    true,
                    {},
                )
            )
        }
    }

    fun requestAdvancedOrderTime() {
        // A blank GUID means there is no active basket, so the picker is never requested.
        val guid = sharedPrefs.getLastActiveBasketGUID()
        if (guid.isBlank()) {
            messages.value = "No active basket - skipping set time."
            return
        }
        // The UI keeps this lambda and calls it with the picked time, which routes into
        // applyAdvancedOrderTime.
        timePickerEvent.value = { dateTime -> applyAdvancedOrderTime(dateTime) }
    }

    private fun applyAdvancedOrderTime(dateTime: LocalDateTime) {
        viewModelScope.launch {
            basketManager.setAdvancedOrderTime(dateTime)
        }
    }


    fun reloadScreen() {
        reloadEvent.value = Unit
    }

    fun mockCurbsideTracking() {
        // If the recent-orders flow is in any state other than Success, no curbside order is
        // found, so the map is only shown after recent orders have loaded.
        val recentOrdersState = menuService.recentOrdersFlow.value as? RecentOrdersState.Success
        val curbsideOrder = recentOrdersState?.recentOrders?.firstOrNull {
            it.isCurbsidePickup()
        }
        val userProfileDetails = normerioUserAuthService.userProfileFlow().value

        if (curbsideOrder != null && userProfileDetails != null) {
            // The profile and order are sent only when both were found, otherwise this step is
            // skipped and tracking still starts.
            postValueSafely(
                normerioController.recentOrderCheck,
                Pair(userProfileDetails, curbsideOrder)
            )
        }

        // The start and end points are fixed coordinates under the provider name "mock".
        val locationStart = Location("mock").apply {
            latitude = 32.776665
            longitude = -96.796989
        }

        val locationEnd = Location("mock").apply {
            latitude = 32.9495401
            longitude = -96.82400439999999
        }

        radarService.mockTracking(
            locationStart,
            locationEnd,
            TravelMode.CAR,
            10,
            3
        ) { _, _, _, _ -> } // Nothing is needed here, but the callback is required
    }

    fun showSheet() {
        showSheetEvent.value = Unit
    }

    fun triggerNavigate() {
        navigateEvent.value = Unit
    }

    fun clearSelection() {
        clearEvent.value = Unit
    }

    fun resetFavesFlag() {
        sharedPrefs.clearFavesFlag()
    }

    // Toggle the expanded state; seed the loyalty data when opening
    fun toggleLoyaltyExpanded() {
        // Holds the state from before the toggle, so false means the section is being opened.
        val current = loyaltyExpanded.value!!
        loyaltyExpanded.value = !current
        if (!current) loadLoyaltyState() // opening: seed data
    }

    fun wipeBrazeData() {
        // Removes the data the Braze SDK stores locally for this application context.
        Braze.wipeData(context)
    }
}
