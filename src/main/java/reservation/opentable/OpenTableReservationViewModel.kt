/*
 * Drives the OpenTable booking screen, where the user picks a seating area, a time and a special
 * request and then books or modifies a reservation. Slot data and the restaurant are read once
 * from OpenTableManager when the view model is built, and user choices live in private mutable
 * flows exposed read-only. The area flow feeds the list of times, which with the chosen time gives
 * the shown time label and whether a time is set. On submit, the choices are first copied into the
 * manager's staging reservation. Then either a lock check and modify run, or a booking or confirm
 * call runs, and on success the screen navigates onward.
 */
package reservation.opentable

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.accessibility.SeatingType
import app.accessibility.nearestTimeSlots
import app.reservation.ReservationActionFactory
import app.base.BaseViewModel
import handoff.HandOffTypeResolver
import app.navigation.NavEvent
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.formatOpenTableBookingDate
import com.normerio.domain.logic.isValidField
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.reservation.PickerType
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.toAddressComplete
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.TokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Property initializers run in declaration order, so values used by later initializers (areas
 * before selectedAreaFlow, bookingTime before the time flows) must stay declared above them.
 */
class OpenTableReservationViewModel(
    application: Application,
    private val authTokenProvider: TokenProvider,
    private val openTableManager: OpenTableManager,
    private val reservationManager: ReservationManager,
    private val basketManager: BasketManager,
    private val sharedPrefs: NormerioSharedPrefs
) : BaseViewModel(application) {

    /* ---------------- Extracted state ---------------- */

    private val availableTimesSlots: AvailableTimesSlots? =
        openTableManager.availableTimesSlots.value

    /**
     * Like availableTimesSlots, this reads the flow's current value once at construction, so later
     * changes in the manager are not seen by this view model.
     */
    private val compactRestaurant = openTableManager.stagingReservation.value.compactRestaurant

    /**
     * Keeps only the text after the first "T", so a bookingDateTime ending in "T19:00" gives
     * "19:00"; a value without "T" is kept whole.
     */
    private val bookingTime: String? =
        availableTimesSlots?.bookingDateTime?.substringAfter("T")

    private val timeSlotLockRequired =
        availableTimesSlots?.metadata?.timeSlotLockRequired ?: false

    /**
     * Computed once at construction: true when the auth state is true or still null, or when the
     * slots do not require a time-slot lock.
     */
    private val canConfirmWithoutLock =
        userAuthorizedState.value != false || !timeSlotLockRequired
    /**
     * Reads a boolean app resource by id; it is passed on when resolving the basket hand-off type.
     */
    private val isHandOffEnabled = application.resources.getBoolean(2131034146)


    val storeName = compactRestaurant?.storeName

    val bookingDate =
        availableTimesSlots?.bookingDateTime
            ?.formatOpenTableBookingDate()

    val partySizeText =
        availableTimesSlots?.partySize?.toString()

    /**
     * One SeatingType per entry in the slot times, in the same order; empty when there are no
     * slots.
     */
    val areas =
        availableTimesSlots?.times
            ?.map { SeatingType.findByName(it.area) }
            ?: emptyList()

    val multipleSeatingArea =
        availableTimesSlots?.metadata?.multipleSeatingArea ?: false

    val specialRequestRequired =
        availableTimesSlots?.metadata?.specialRequestRequired ?: false

    /**
     * Built on each call, so the picker gets the occasion current at that moment, with "None" when
     * it is blank.
     */
    private fun buildPickerSelectionDetails(): PickerSelectionDetails {
        return PickerSelectionDetails(
            storeName = compactRestaurant?.storeName.orEmpty(),
            address = compactRestaurant?.toAddressComplete().orEmpty(),
            telephone = compactRestaurant?.telephone.orEmpty(),
            typeSelection = PickerType.SPECIAL_OCCASION,
            selectionPickerValue = occasion.value.ifBlank {
                "None"
            }
        )
    }

    /* ---------------- Mutable state ---------------- */

    private val selectedTimeFlow =
        MutableStateFlow<String?>(null)

    /**
     * Starts from the area saved in the staging reservation, so returning to the screen keeps the
     * earlier choice.
     */
    private val selectedAreaFlow =
        MutableStateFlow<SeatingType?>(findDefaultArea())

    private val specialRequestFlow =
        MutableStateFlow(openTableManager.stagingReservation.value.specialRequest)

    private val fieldValidationFlow =
        MutableStateFlow(FieldValidation(FieldValidationType.VALID))

    /* ---------------- Public state ---------------- */

    val selectedArea: StateFlow<SeatingType?> =
        selectedAreaFlow.asStateFlow()

    /**
     * Emits the times for the chosen area again each time the area changes.
     */
    val areaTimesFlow =
        TimesByAreaFlow(selectedArea, this)
            .defaultState(initialValue = null)

    /**
     * Prefers the user's chosen time if it is in the current area's list. Otherwise it falls back
     * to the list entry equal to the booked time in local format, and gives null when neither is
     * present, such as after switching to an area that lacks the chosen time.
     */
    val selectedTimeLabel =
        combine(
            areaTimesFlow,
            selectedTimeFlow
        ) { times, selected ->
            times?.firstOrNull { it == selected }
                ?: times?.firstOrNull {
                    it == bookingTime?.toLocalTimeString()
                }
        }.defaultState(initialValue = null)

    val occasion =
        OccasionFlow(openTableManager.stagingReservation)
            .defaultState(initialValue = "")

    val specialRequest2 =
        specialRequestFlow.asStateFlow()

    val fieldValidation =
        fieldValidationFlow.asStateFlow()

    /**
     * True only when a time label is present and not blank.
     */
    val hasSelectedTime =
        HasSelectedTimeFlow(selectedTimeLabel)
            .defaultState(initialValue = false)

    /* ---------------- Actions ---------------- */

    fun openOccasionPicker() {
        emitNavigationEvent(
            NavEvent.Directions(
                ReservationActionFactory.pickerDirections(
                    buildPickerSelectionDetails()
                )
            )
        )
    }

    fun onLinkClicked(url: String) {
        openWebPage(url)
    }

    /**
     * updateReservationDetails runs before either branch, so the staging reservation holds the
     * current choices when the lock, modify or confirm calls are made. A null modify flag counts
     * as a new booking.
     */
    fun submitReservation() {
        showLoading()
        updateReservationDetails()
        reservationManager.setEntryPointFlow(EntryPointFlow.OPEN_TABLE)
        if (openTableManager.isModifyFlow.value == true)
            launchLockCheck()
        else
            proceedToBooking()
    }

    fun onBack() {
        navigateToFallback()
    }

    /**
     * The request is stored even when too long; validation only updates the field state.
     */
    fun setSpecialRequest(request: String) {
        specialRequestFlow.update { request }
        validateSpecialRequest()
    }

    fun selectTime(selectedTime: String) {
        selectedTimeFlow.update { selectedTime }
    }

    fun selectArea(area: SeatingType) {
        selectedAreaFlow.update { area }
    }

    /**
     * The limit is exclusive: 127 characters pass, 128 fail.
     */
    fun validateSpecialRequest(): Boolean  {
        val valid = specialRequest2.value.length < 128
        fieldValidationFlow.update { isValidField(valid) }
        return valid
    }

    /**
     * Matches the saved area name exactly against each SeatingType's nameArea. An empty or
     * unmatched name falls back to the first area, and gives null when there are none.
     */
    private fun findDefaultArea(): SeatingType? =
        openTableManager.stagingReservation.value.area
            .takeIf { it.isNotEmpty() }
            ?.let { area ->
                SeatingType.entries.find {
                    it.nameArea == area
                }
            } ?: areas.firstOrNull()

    /**
     * Takes the first slot group whose area equals the name ignoring case. A null name, no match
     * or no slots gives an empty list.
     */
    private fun getTimesForArea(
        areaName: String?
    ): List<String> {

        return availableTimesSlots
            ?.times
            ?.firstOrNull {
                it.area.equals(areaName, ignoreCase = true)
            }
            ?.availableTimes
            ?: emptyList()
    }

    private fun proceedToBooking() {
        // Only an explicit false goes down the lock-and-loading path; true or null confirms
        // straight away with the token's user details.
        if (userAuthorizedState.value == false) {
            viewModelScope.launch {
                openTableManager.getLockAvailability().
                    onSuccess {
                        trackTimeSelectedEvent()
                        emitNavigationEvent(
                            NavEvent.Directions(
                                ReservationActionFactory.loadingDirections()
                            )
                        )
                    }.onError { showApiError(it) }
            }
        } else {
            confirmReservation()
        }
    }


    /**
     * The modify call starts only after the lock check succeeds, as its own IO coroutine; a
     * failure at either step shows the error and hides loading.
     */
    private fun launchLockCheck() =
        viewModelScope.launch(dispatcherProvider.io) {
            openTableManager.getLockAvailability()
                .onSuccess { launchModify() }
                .onError {
                    showApiError(it)
                    hideLoading()
                }
        }

    private fun launchModify() =
        viewModelScope.launch(dispatcherProvider.io) {
            openTableManager.modifyReservation().onSuccess {
                trackModifySuccessEvent()
                emitNavigationEvent(
                    NavEvent.Directions(
                        ReservationActionFactory.completedDirections()
                    )
                )
            }.onError {
                showApiError(it)
                hideLoading()
            }
        }

    private fun trackModifySuccessEvent() {
        analyticsManager.reservationModifyReservationSuccess(
            restaurantId = compactRestaurant?.id ?: 0,
            extRef = compactRestaurant?.extRef,
            eventMethod = "OpenTable"
        )
    }

    private fun trackCompletedEvent() {
        analyticsManager.reservationCompletedEvent(
            restaurantId = compactRestaurant?.id ?: 0,
            extRef = compactRestaurant?.extRef,
            eventMethod = "OpenTable"
        )
    }

    /**
     * Sends a label of area, time and occasion joined by "|". With all three empty, the label is
     * "||None".
     */
    private fun trackTimeSelectedEvent() {
        val areaName = selectedArea.value?.nameArea.orEmpty()
        val time = selectedTimeLabel.value.orEmpty()

        val specialOccasion = areaName + "|" +
                time + "|" +
                occasion.value.ifBlank { "None" }

        analyticsManager.openTablePreferredTimeSelected(
            hasSpecialRequest = specialRequest2.value.isNotEmpty(),
            eventLabel = specialOccasion
        )
    }

    /* ---------------- Mutations ---------------- */

    private fun updateReservationDetails() {
        // Writes time, area and special request onto a copy of the staging reservation; all other
        // fields keep their staged values.
        openTableManager.updateReservation(
            openTableManager.stagingReservation.value.copy(
                timeSelected = selectedTimeLabel.value.orEmpty(),
                area = selectedArea.value?.nameArea.orEmpty(),
                specialRequest = specialRequest2.value
            )
        )
    }

    /**
     * Moves the basket to the booked restaurant after a confirmed reservation. A missing basket
     * restaurant counts as id 0.
     */
    private fun updateRestaurant(newRestaurant: CompactRestaurant?) {
        val currentRestaurantId =
            basketManager.basketRestaurant.value?.id ?: 0L

        // Stops with no request when there is no restaurant, when the basket is eligible for
        // transfer, or when the basket is already at this restaurant.
        if (
            newRestaurant == null ||
            basketManager.isBasketTransferEligible.value == true ||
            currentRestaurantId == newRestaurant.id
        ) {
            return
        }
        // Missing pickup or curbside flags count as false.
        val handOffType = HandOffTypeResolver.resolve(
            newRestaurant.canPickup ?: false,
            newRestaurant.supportsCurbside ?: false,
            isHandOffEnabled
        )

        viewModelScope.launch(dispatcherProvider.io) {
            showLoading()

            basketManager.basketRequest(
                newRestaurant.id,
                handOffType,
                userAuthorizedState.value
            ).onSuccess {
                // Only the basket's restaurant after a successful request is saved; failures leave
                // shared prefs unchanged.
                basketManager.basketRestaurant.value?.let { restaurant ->
                    sharedPrefs.saveRestaurantSelected(
                        restaurant
                    )
                }
            }
        }
    }

    /**
     * Public so a caller can pass user details. Without them, details come from the token
     * provider's oloAuthorization, and if that is also null a general failure is shown and no
     * request is made.
     */
    fun confirmReservation(userProfileDetails: UserProfileDetails? = null) {
        showLoading()
        val userDetails = userProfileDetails
            ?: authTokenProvider.oloAuthorization?.toUserProfileDetails()
        if (userDetails != null) {
            viewModelScope.launch {
                openTableManager.confirmReservation(userDetails, canConfirmWithoutLock)
                    .onSuccess {
                        // The time-selected event is tracked here only when the details came from
                        // the token provider, not when the caller passed them.
                        if (userProfileDetails == null) {
                            trackTimeSelectedEvent()
                        }
                        trackCompletedEvent()
                        // Runs only after a successful confirm, so the basket never moves for a
                        // booking that failed.
                        updateRestaurant(compactRestaurant)
                        emitNavigationEvent(
                            NavEvent.Directions(
                                ReservationActionFactory.confirmedDirections()

                            )
                        )
                    }.onError {
                        showApiError(it)
                        hideLoading()
                    }
            }
        } else showApiError(ApiResult.Failure.GeneralFailure("An unknown error has occurred."))
    }

    /**
     * Maps each area emission to its list of times; the view model's private members are reachable
     * because this is a nested class.
     */
    private class TimesByAreaFlow(
        private val source: Flow<SeatingType?>,
        private val viewModel: OpenTableReservationViewModel
    ) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            source.collect(object : FlowCollector<SeatingType?> {
                override suspend fun emit(value: SeatingType?) {
                    // Looks up by the SeatingType's name, while getTimesForArea compares it to
                    // slot area names ignoring case.
                    val unaccessible: List<String> = viewModel.getTimesForArea(value?.name)
                    // With a booking time, the area's times go through nearestTimeSlots; without
                    // one, the list is emitted as it is.
                    val updateParse: List<String> = viewModel.bookingTime?.let {
                        it.nearestTimeSlots(unaccessible)
                    } ?: unaccessible
                    collector.emit(updateParse)
                }
            })
        }
    }
    /**
     * Emits the occasion of each staged reservation, so the shown occasion follows updates to the
     * staging flow.
     */
    private class OccasionFlow(
        private val source: Flow<Reservation>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Reservation> {
                override suspend fun emit(value: Reservation) {
                    collector.emit(value.occasion)
                }
            })
        }
    }
    /**
     * Turns each time label into a flag; null and blank labels both give false.
     */
    private class HasSelectedTimeFlow(
        private val source: Flow<String?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<String?> {
                override suspend fun emit(value: String?) {
                    collector.emit(!value.isNullOrBlank())
                }
            })
        }
    }
}
