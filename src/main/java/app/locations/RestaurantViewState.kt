/*
 * Builds the display state for one restaurant row in a location list, working out nearly all
 * flags, hours and the status text once, at construction, from the restaurant, its calendar, the
 * entry point and app resource flags. Property initializers run top to bottom, so each derived
 * value may only read values declared above it; `computeStatusText` also writes `actionDisabled`
 * through `updateAvailability`. The public getters mostly re-expose those precomputed values to
 * the view. The click handlers log an analytics event first, then forward to a caller-supplied
 * callback or to `LocationsViewModel2`; every collaborator is nullable, so a missing one just
 * skips that step.
 */
package app.locations

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import app.ui.binding2.RestaurantStatusResolver
import com.normerio.R
import com.normerio.domain.logic.getAddress
import com.normerio.domain.logic.getHandOffHoursAndStatus
import com.normerio.domain.logic.getHandoffDistance
import com.normerio.domain.logic.hasAnyReservation
import com.normerio.domain.logic.isStoreNameVisible
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffHoursStatus
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.toDeliveryMode
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.ui.locations.LocationsViewModel2
import handoff.HandOffTypeResolver
import org.koin.core.component.KoinComponent as KoinAware
import org.koin.core.component.get
import java.time.DayOfWeek

/**
 * Calls `withContext` afresh each time it needs resources or strings, both during construction and
 * in the click handlers, so the supplier must return a usable context for the object's whole life.
 */
class RestaurantViewState(
    private val restaurant: CompactRestaurant,
    private val restaurantHours: List<DayStartEnd>? = null,
    private val restaurantCalendar: List<RestaurantCalendar>? = null,
    private val status: ObservableBoolean? = null,
    private val isClosed: ObservableBoolean? = null,
    val entryPoint: LocationEntryPoint? = null,
    val isPrivateRestaurant: Boolean = false,
    private val analyticsManager: AnalyticsManager? = null,
    private val locationsViewModel: LocationsViewModel2? = null,
    private val reservationCallback: ((CompactRestaurant) -> Unit)? = null,
    private val wineDinnerCallback: ((CompactRestaurant) -> Unit)? = null,
    private val dorveToCallback: ((CompactRestaurant) -> Unit)? = null,
    val currentWaitTime: String,
    private val withContext: () -> Context
) : ViewModel(), KoinAware {

    /**
     * Resolved lazily from Koin, but `isAvailableOverride` reads it during construction, so the
     * lookup happens then and not on first use.
     */
    val sharedPrefs: NormerioSharedPrefs by lazy { get() }

    /**
     * The fallback for a weekday with no matching entry: both start and end times are null.
     */
    private fun emptyDayStartEnd() = DayStartEnd(startTime = null, endTime = null)

    val reservationStatus: RestaurantStatus =
        RestaurantStatusResolver.resolveStatus(
            compactRestaurant = restaurant,
            isPrivate = isPrivateRestaurant,
            entryPoint = entryPoint
        )

    /**
     * A null name becomes "", whereas `hasStoreName` also treats whitespace-only names as missing.
     */
    val storeName: String = restaurant.storeName ?: ""
    private val storeNameVisible: Boolean = restaurant.isStoreNameVisible()
    val address: String = restaurant.getAddress(withContext())
    private val supportsAdvanceOrders: Boolean = restaurant.supportsAdvanceOrders()
    private val showDineInOption: Boolean =
        withContext().getApplicationContext().getResources().getBoolean(R.bool.show_dine_in_option)

    val handoffDistance: String = restaurant.getHandoffDistance(withContext())
    /**
     * Unknown pickup support counts as false, and unknown curbside support counts as true.
     */
    val handOffType: HandOffType = HandOffTypeResolver.resolve(restaurant.canPickup ?: false, restaurant.supportsCurbside ?: true, showDineInOption)

    /**
     * Dine-in hours come from the BUSINESS mode of the calendar.
     */
    val dineInHours: HandOffHoursStatus = restaurantCalendar.getHandOffHoursAndStatus(DeliveryMode.BUSINESS)
    val deliveryHours: HandOffHoursStatus = restaurantCalendar.getHandOffHoursAndStatus(DeliveryMode.DELIVERY, restaurant.canDeliver, supportsAdvanceOrders)
    /**
     * Only CURBSIDE and PICKUP query the calendar; any other handoff type gets a fixed UNAVAILABLE
     * status with empty text.
     */
    val handOffHours: HandOffHoursStatus = when (handOffType) {
        HandOffType.CURBSIDE -> restaurantCalendar.getHandOffHoursAndStatus(DeliveryMode.CURBSIDE, supportsAdvanceOrders = supportsAdvanceOrders)
        HandOffType.PICKUP -> restaurantCalendar.getHandOffHoursAndStatus(DeliveryMode.PICKUP, supportsAdvanceOrders = supportsAdvanceOrders)
        else -> HandOffHoursStatus(HandOffStatus.UNAVAILABLE, "", handOffType.toDeliveryMode())
    }

    private val isReservationUnsupported: Boolean = reservationStatus === RestaurantStatus.UNAVAILABLE
    private val isAddVisit: Boolean = entryPoint === LocationEntryPoint.ADD_VISIT
    private val isHandOff: Boolean = entryPoint === LocationEntryPoint.HANDOFF
    private val isReservation: Boolean = entryPoint === LocationEntryPoint.RESERVATION
    private val isFindRestaurant: Boolean = entryPoint === LocationEntryPoint.FIND_RESTAURANT
    private val isWineDinner: Boolean = entryPoint === LocationEntryPoint.WINE_DINNER

    /**
     * The wait time counts as unavailable for a RESERVATION_UNSUPPORTED status or an empty wait
     * string, but not for the literal "not available" that `canReserveWithWait` also checks.
     */
    private val isWaitTimeUnavailable: Boolean = reservationStatus === RestaurantStatus.RESERVATION_UNSUPPORTED || currentWaitTime == ""

    private val reservationSupported: Boolean = restaurant.isReservationSupported
    // Brand check against this build's fixed brand name
    private val isSpecialBrand: Boolean = "northgrill".contains("seafoodhouse") || "northgrill".contains("italiankitchen")
    private val isMapEnabled: Boolean = withContext().getApplicationContext().getResources().getBoolean(R.bool.isTm)
    private val wineDinnerSupported: Boolean = restaurant.isWineDinnerSupported
    /**
     * An unknown online-ordering flag counts as supported.
     */
    private val hasOnlineOrdering: Boolean = restaurant.hasOnlineOrderingSupport ?: true

    /**
     * `&&` binds tighter than `||`, so the tail reads `(!isPrivateRestaurant && hasOnlineOrdering)
     * || isWineDinner`. For example, a private restaurant reached from WINE_DINNER that supports
     * reservations still gets true.
     */
    private val isReservationAvailable: Boolean = (isWineDinner || isHandOff || isFindRestaurant) && reservationSupported &&
        (!isPrivateRestaurant && hasOnlineOrdering || isWineDinner)

    /**
     * Requires `isSpecialBrand`, which the literals above make false, so this value and
     * `isOrderActionEnabled` come out false for every restaurant.
     */
    private val isWineDinnerAvailable: Boolean = (isReservation || isHandOff || isFindRestaurant) && wineDinnerSupported &&
        isSpecialBrand && !isPrivateRestaurant && hasOnlineOrdering

    /**
     * The ADD_VISIT entry point is never unavailable. Otherwise any listed condition is enough,
     * such as a PRIVATE status or no online ordering outside the wine-dinner flow.
     */
    private val isUnavailableState: Boolean = !isAddVisit && (
        reservationStatus === RestaurantStatus.PRIVATE ||
        (!hasOnlineOrdering && !isWineDinner) ||
        isReservationUnsupported ||
        (!wineDinnerSupported && isWineDinner) ||
        reservationStatus === RestaurantStatus.RESERVATION_UNSUPPORTED ||
        reservationStatus === RestaurantStatus.ADVANCE_UNSUPPORTED
    )

    /**
     * Reads the `isDeliveryAvailable`, `isPickupAvailable` and `isDineInAvailable` getters
     * declared below. That is allowed because they are computed getters whose inputs are
     * initialized above. Inside the parentheses it is true for FIND_RESTAURANT, RESERVATION or
     * WINE_DINNER, for any supported non-ADD_VISIT entry, or when no delivery, pickup or dine-in
     * is available.
     */
    private val isOrderAheadAvailable: Boolean = !isPrivateRestaurant && hasOnlineOrdering && (isFindRestaurant || isReservation || isWineDinner || !isReservationUnsupported && !isAddVisit || !isDeliveryAvailable && !isPickupAvailable && !isDineInAvailable)

    // Declared before statusText, whose computation may set it
    private var actionDisabled:Boolean = false

    /**
     * Must follow the three hours values and every entry-point flag, because `computeStatusText`
     * reads them; placed earlier, it would see them still uninitialized.
     */
    val statusText: String = computeStatusText()

    /**
     * True only in the reservation flow, when reservations are supported and the wait text is
     * neither empty nor "not available".
     */
    private val canReserveWithWait: Boolean = isReservation && reservationSupported && currentWaitTime.length > 0 && currentWaitTime != "not available"
    private val isAvailableOverride: Boolean = sharedPrefs.isAvailableRestaurantOverride()
    /**
     * Splits on entry point. From RESERVATION, it needs an available wait time, a supported status
     * and no stored reservation. From any other entry, it needs a supported status and no stored
     * reservation.
     */
    private val showReservationButton: Boolean = (!isReservation || !isWaitTimeUnavailable && !isReservationUnsupported && !hasReservation()) && (isReservation || !isReservationUnsupported && !hasReservation())

    init {
        // Pushes the unsupported status into the caller's observable once; it is not updated
        // afterwards.
        isClosed?.set(isReservationUnsupported)
    }

    /**
     * When the `isTm` resource flag is set, stored reservations are never read and this always
     * returns false.
     */
    private fun hasReservation(): Boolean =
        if (!isMapEnabled) {
            sharedPrefs.getReservation().hasAnyReservation()
        } else {
            false
        }

    // Recomputes whether the restaurant's actions are disabled from the current hours
    private fun updateAvailability() {
        // The locals below are read once and combined. A restaurant is disabled when it is private
        // (outside ADD_VISIT), or when no online ordering is available outside the wine-dinner and
        // ADD_VISIT flows. It is also disabled for certain mixes of dine-in, delivery and handoff
        // states. For example, dine-in open with delivery open but handoff unavailable disables
        // actions.
        val corpDineInOpen: Boolean = dineInHours.isOpenOrClosingSoon
        val dineInClosed: Boolean = dineInHours.isClosed
        val deliveryClosed: Boolean = deliveryHours.isClosed
        val handOffClosed: Boolean = handOffHours.isClosed
        val deliveryUnavailable: Boolean = deliveryHours.isUnavailable
        val handOffUnavailable: Boolean = handOffHours.isUnavailable
        val deliveryAvailable: Boolean = deliveryHours.isOpenOrClosingSoon
        val handOffAvailable: Boolean = handOffHours.isOpenOrClosingSoon

        // Only the two `computeStatusText` branches that call this method change the value; every
        // other status leaves it at false.
        actionDisabled = isPrivateRestaurant && !isAddVisit ||
            (!hasOnlineOrdering && !isWineDinner && !isAddVisit) ||
            (isFindRestaurant && dineInClosed && deliveryClosed && handOffClosed) ||
            (corpDineInOpen && deliveryUnavailable && handOffUnavailable) ||
            (dineInClosed && deliveryUnavailable && handOffUnavailable) ||
            (corpDineInOpen && handOffAvailable && deliveryUnavailable) ||
            (corpDineInOpen && deliveryAvailable && handOffUnavailable) ||
            (corpDineInOpen && (deliveryAvailable || handOffAvailable) && (deliveryClosed || handOffClosed))
    }

    /**
     * Each weekday getter returns the first entry whose start time falls on that day. A null list,
     * or no match, gives the empty value.
     */
    fun getThursdayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.THURSDAY } ?: emptyDayStartEnd()
    fun getTuesdayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.TUESDAY } ?: emptyDayStartEnd()
    fun getWednesdayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.WEDNESDAY } ?: emptyDayStartEnd()
    fun getFridayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.FRIDAY } ?: emptyDayStartEnd()
    fun getMondayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.MONDAY } ?: emptyDayStartEnd()
    fun getSaturdayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.SATURDAY } ?: emptyDayStartEnd()
    fun getSundayHours(): DayStartEnd = restaurantHours?.find { it.startTime?.dayOfWeek == DayOfWeek.SUNDAY } ?: emptyDayStartEnd()

    val restaurantId: Long get() = restaurant.id

    fun getRestaurant(): CompactRestaurant = restaurant
    /**
     * Always has four entries in street, city, state, zip order; any of them may be null.
     */
    fun getAddressLines(): Array<String?> = arrayOf(restaurant.streetAddress, restaurant.city, restaurant.state, restaurant.zip)

    /**
     * Pickup and delivery are offered only in ordering flows, so they are false from RESERVATION
     * or WINE_DINNER and for private or unsupported restaurants.
     */
    val isPickupAvailable: Boolean get() = !isPrivateRestaurant && hasOnlineOrdering && !isReservation && !isWineDinner && !isReservationUnsupported && handOffHours.status !== HandOffStatus.UNAVAILABLE
    val isDeliveryAvailable: Boolean get() = !isPrivateRestaurant && hasOnlineOrdering && !isReservation && !isWineDinner && !isReservationUnsupported && deliveryHours.status !== HandOffStatus.UNAVAILABLE
    val isOrderAheadEnabled: Boolean get() = isOrderAheadAvailable
    val isDineInAvailable: Boolean get() = dineInHours.status !== HandOffStatus.UNAVAILABLE && !isReservationUnsupported && !isAddVisit
    val isStoreNameVisible: Boolean get() = storeNameVisible
    val isOrderActionEnabled: Boolean get() = isWineDinnerAvailable
    val isOnlineOrderingEnabled: Boolean get() = hasOnlineOrdering
    val isReservationWidgetVisible: Boolean get() = isReservationAvailable
    /**
     * An unknown `isAvailable` counts as not available. A null or unlisted entry point gives
     * false, while ADD_VISIT always shows the option.
     */
    val isWineDinnerVisible: Boolean get() = when (entryPoint) {
        LocationEntryPoint.FIND_RESTAURANT, LocationEntryPoint.HANDOFF -> restaurant.isAvailable == true || !hasOnlineOrdering || isPrivateRestaurant
        // Reads the special-event resource flag on every access rather than once.
        LocationEntryPoint.RESERVATION -> restaurant.isAvailable == true && (restaurant.isReservationSupported || withContext().getApplicationContext().getResources().getBoolean(R.bool.is_special_event_reservation_brand)) && hasOnlineOrdering
        LocationEntryPoint.WINE_DINNER -> restaurant.isWineDinnerSupported && restaurant.isAvailable == true
        LocationEntryPoint.ADD_VISIT -> true
        else -> false
    }
    val isAvailableRestaurantOverride2: Boolean get() = isAvailableOverride
    val showsReservationButton: Boolean get() = showReservationButton
    val canReserveWithWaitFlag: Boolean get() = canReserveWithWait
    val isActionDisabled: Boolean get() = actionDisabled
    val isUnavailable: Boolean get() = isUnavailableState
    val isWineDinnerSupported: Boolean get() = wineDinnerSupported

    fun onWineDinnerClick() {
        // Logged before either branch, so every tap records the store selection.
        analyticsManager?.storeSelectedEvent(restaurantId, restaurant.extRef, entryPoint, withContext().getString(R.string.wainer_dinner_store_detail_text))
        // When this resource flag is set, only the alternate callback runs; no entry-point
        // analytics or `wineDinnerCallback` follow.
        if (withContext().getApplicationContext().getResources().getBoolean(R.bool.isSeatmeSpecial360ModalCalendar)) {
            dorveToCallback?.invoke(restaurant)
        } else {
            val params = restaurant.isAlternateUrl
            // May be null when the restaurant has no alternate parameters, and is passed to
            // analytics as is.
            val defaultDate = params?.defaultDate
            when (entryPoint) {
                LocationEntryPoint.RESERVATION -> analyticsManager?.wineDinnerReservationClick(restaurantId, restaurant.extRef, defaultDate)
                LocationEntryPoint.FIND_RESTAURANT -> analyticsManager?.wineDinnerAccountClick(restaurantId, restaurant.extRef, defaultDate)
                LocationEntryPoint.HANDOFF -> analyticsManager?.wineDinnerOrderClick(restaurantId, restaurant.extRef, defaultDate)
                else -> {}
            }
            wineDinnerCallback?.invoke(restaurant)
        }
    }

    fun onStoreSelected() {
        analyticsManager?.storeSelectedEvent(restaurantId, restaurant.extRef, entryPoint, withContext().getString(R.string.store_selection_make_reservation))
        // The RESERVATION entry point, and any other unlisted one, gets only the generic event
        // above before the callback.
        when (entryPoint) {
            LocationEntryPoint.FIND_RESTAURANT -> analyticsManager?.getOnTheListAccountClick()
            LocationEntryPoint.HANDOFF -> analyticsManager?.getOnTheListOrderClick()
            LocationEntryPoint.WINE_DINNER -> analyticsManager?.getOnTheListWineDinnerClick()
            else -> {}
        }
        reservationCallback?.invoke(restaurant)
    }

    fun onCall() {
        analyticsManager?.storeSelectedEvent(restaurantId, restaurant.extRef, entryPoint, withContext().getString(R.string.call_store_analytics))
        // A missing phone number is passed on as an empty string rather than skipping the dial.
        locationsViewModel?.dialPhoneNumber(restaurant.telephone ?: "")
    }

    fun onDirections() {
        analyticsManager?.storeSelectedEvent(restaurantId, restaurant.extRef, entryPoint, withContext().getString(R.string.get_directions_analytics))
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
        // The address is inserted into a format string from resources. Without a
        // `locationsViewModel`, the intent is built but never launched.
        intent.data = android.net.Uri.parse(withContext().getString(R.string.get_directions_format_string, restaurant.streetAddress))
        locationsViewModel?.launchIntent(intent)
    }

    fun computeStatusText(): String {
        val isAvailable = restaurant.isAvailable ?: false
        val res = withContext().getApplicationContext().getResources()
        // Branches are tested in order and the first match wins. For example, a private restaurant
        // reached from ADD_VISIT skips the first branch and shows "not available". A
        // FIND_RESTAURANT row with dine-in, delivery and handoff all open shows "start order".
        return when {
            isPrivateRestaurant && !isAddVisit || (!hasOnlineOrdering && !isWineDinner && !isAddVisit) -> {
                updateAvailability()
                res.getString(R.string.restaurant_private_status)
            }
            isAddVisit -> res.getString(R.string.restaurant_not_available)
            // Only special-event reservation brands show the calendar-closed text, and only for an
            // available restaurant without reservation support.
            isReservation && !reservationSupported && isAvailable && res.getBoolean(R.bool.is_special_event_reservation_brand) -> res.getString(R.string.reservation_calendar_closed)
            isReservation -> res.getString(R.string.store_selection_make_reservation)
            isWineDinner -> res.getString(R.string.your_reservation)
            // Dine-in closed, delivery unavailable or order-ahead, and handoff order-ahead
            // together still offer menus.
            dineInHours.isClosed && (deliveryHours.isUnavailable || deliveryHours.isOrderAhead) && handOffHours.isOrderAhead -> res.getString(R.string.store_selection_view_menus)
            dineInHours.isOpenOrClosingSoon && (deliveryHours.isOpenOrClosingSoon || deliveryHours.isUnavailable || deliveryHours.isOrderAhead) && handOffHours.isOpenOrClosingSoon -> res.getString(R.string.store_selection_start_order)
            dineInHours.isClosedForDineIn && deliveryHours.isOpenOrClosingSoon && handOffHours.isOpenOrClosingSoon -> res.getString(R.string.store_selection_start_order)
            else -> {
                updateAvailability()
                res.getString(R.string.store_selection_closed_favorite)
            }
        }
    }

    fun hasStoreName(): Boolean {
        val name = restaurant.storeName
        // Null, empty and whitespace-only names all count as no name.
        return !(name == null || name.isBlank())
    }
}
