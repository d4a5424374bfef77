/*
 * Drives a restaurant reservation screen: it loads time slots for the chosen date and party size,
 * decides whether to show slots, a waitlist offer or an error, and submits reservations, waitlist
 * entries and DorveTo sign-ups. The selection state lives in ReservationManager, which is read at
 * request time, and the screen is driven through MutableLiveData flags and navigation events. A
 * typical path runs handleProfileUpdate, loadTimeSlots, onValidateTimeSlots, checkReservation and
 * then launchReservation. launchReservation stores the confirmed reservation, schedules a
 * notification, may request a basket and clears the guest fields before navigating to the
 * confirmation screen. Three combined LiveData values derive the waitlist and no-times states from
 * the loading and availability flags.
 */
package app.reservation5

import app.accessibility.SeatingType
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.normerio.R
import com.normerio.domain.logic.averageWaitTime
import com.normerio.domain.logic.dateTimeTime3pm
import com.normerio.domain.logic.formatAnalyticsDate
import com.normerio.domain.logic.fromDateTimeToString
import com.normerio.domain.logic.getDateTimeByTimeSlots
import com.normerio.domain.logic.isAfterTime
import com.normerio.domain.logic.isToday
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.domain.model.reservation.FieldUiModel
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.reservation.PickerType
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.reservation.TimeSlotsRequestParams
import com.normerio.domain.model.dorveto.Session
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.manager.BrazeManager
import com.normerio.manager.ReservationManager
import com.normerio.manager.DorveToManager
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import app.core.PreferenceDelegate
import app.navigation.SingleLiveEvent as LiveEvent
import handoff.HandOffTypeResolver as HandOffTypeMapper
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavEvent
import app.navigation.combineLatest2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import dorveto.DorveToDirections

/**
 * Abstract, so a concrete screen view model must extend it; getRestaurantAddress is its only open
 * member. Services come from Koin through KoinComponent.
 */
abstract class ReservationViewModel(application: Application) : BaseViewModel(application), KoinComponent {

    /**
     * Makes the waitlist-criteria analytics event fire only once. isConfirmEnabledForBasic sets it
     * and setWaitlistCriteriaMet is the only way to reset it.
     */
    private var _waitListScheduled = false

    // --- Pref delegates ---
    var firstName: String by PreferenceDelegate(application.applicationContext, "firstName", "")
    /**
     * These four guest fields are stored through PreferenceDelegate with an empty-string default.
     * clearReservationUserInfo writes "" back to all of them after a successful submission.
     */
    var lastName: String by PreferenceDelegate(application.applicationContext, "lastName", "")
    var phone: String by PreferenceDelegate(application.applicationContext, "phone", "")
    var email: String by PreferenceDelegate(application.applicationContext, "email", "")

    /**
     * Koin's inject is lazy, so each service is resolved on first use. reservationManager is first
     * used during construction, by the dateObservable initializer.
     */
    private val firebaseService: FirebaseService by inject()
    protected val loyaltyService: LoyaltyService by inject()
    private val reservationManager: ReservationManager by inject()
    private val dorveToManager: DorveToManager by inject()
    private val brazeManager: BrazeManager by inject()
    private val basketManager: BasketManager by inject()
    private val sharedPrefs: NormerioSharedPrefs by inject()

    // --- Booleans ---
    private val curbsideEnabled = application.resources.getBoolean(R.bool.curbside)
    /**
     * Read once at construction, while several methods re-read the same resource through
     * getBooleanResource each time.
     */
    val multiSlotEnabled = getBooleanResource(R.bool.multiSlotReservation)

    // --- LiveDatas / Flags ---
    val timeSlotsLiveData = MutableLiveData<TimeSlots>()
    /**
     * The availability and loading flags are the inputs to guestAvailableForBasicFlow and
     * waitlistEnabledFlow below, so every write to them changes both derived values.
     */
    val timeSlotsAvailable = MutableLiveData(false)
    val timeSlotsLoading = MutableLiveData(false)
    val partySizeFlag = MutableLiveData(false)
    val readyFlag = MutableLiveData(true)
    val navigateFlag = MutableLiveData(false)
    val navigationEvents3 = LiveEvent<Unit>()
    val confirmVisible = MutableLiveData(false)
    val waitListVisible = MutableLiveData(false)
    val disableFlag = MutableLiveData(false)
    val reservationEnabled = MutableLiveData(false)
    var selectedLocation: LiveData<RestaurantLocation?> = MutableLiveData(null)
        private set
    val validationFlag = MutableLiveData(false)
    val errorMessage = MutableLiveData("")
    val sessionLiveData = MutableLiveData<Session?>(null)
    /**
     * Both observables adapt ReservationManager's selection flows. loadTimeSlots reads the date
     * and party size for its request from these, not from the flows.
     */
    val dateObservable = reservationManager.dateTimeSelection.asLiveData()
    val partySizeObservable = reservationManager.partySizeSelection.asLiveData()
    val specialEvents = MutableLiveData<List<SpecialEvent>>()

    // --- Combined reservation flows (declared after their source LiveData to avoid forward references) ---
    val confirmEnabledForBasicFlow: LiveData<Boolean> =
        dateObservable.combineLatest2(selectedLocation) { date, location ->
            isConfirmEnabledForBasic(date, location)
        }

    /**
     * True only when slots are available, loading has finished and the pickup resource is true.
     */
    val guestAvailableForBasicFlow: LiveData<Boolean> =
        timeSlotsAvailable.combineLatest2(timeSlotsLoading) { available, loading -> isNoTimesPopUp(available, loading) }

    /**
     * The argument order matches isWaitListCriteriaMet, which takes the loading flag first.
     */
    val waitlistEnabledFlow: LiveData<Boolean> =
        timeSlotsLoading.combineLatest2(timeSlotsAvailable) { isLoading, available ->
            isWaitListCriteriaMet(isLoading, available)
        }

    /**
     * These getters read the manager's current value on every access and cache nothing.
     * timeSlotSelection throws if the manager holds no selection.
     */
    private val userProfile: UserProfileDetails?
        get() = reservationManager.userProfileFlow.value

    private val restaurantExtRef: String?
        get() = reservationManager.extRef.value

    val timeSlotSelection: FieldUiModel<String>
        get() = reservationManager.timeSlotSelection.value!!

    /**
     * Offers the waitlist when it is after 3pm today and the restaurant's wait is at least 30 minutes.
     */
    private fun isConfirmEnabledForBasic(
        model: FieldUiModel<LocalDateTime>?,
        location: RestaurantLocation?,
    ): Boolean {
        // The wait is taken from the first part of a range, so "30-45" gives 30. A missing
        // location or wait time gives 0, which fails the 30-minute check.
        val waitTime = location?.waitTime?.split("-")?.get(0)?.toInt() ?: 0
        // A null location defaults to true here, but its wait of 0 already fails the condition
        // below.
        val hasCallAhead = location?.hasCallAhead ?: true
        val afterTime = LocalDateTime.now().isAfterTime(dateTimeTime3pm())
        if (multiSlotEnabled && hasCallAhead && afterTime && waitTime >= 30 && model != null) {
            val key = model.key
            if (key != null && key.isToday()) {
                // Runs inside the combiner, so every emission of the date or location can reach
                // this point. The flag keeps the analytics event to one per reset.
                if (!_waitListScheduled) {
                    _waitListScheduled = true
                    analyticsManager.waitListCriteriaMet(
                        restaurantExtRef ?: "",
                        reservationManager.restaurantId.value ?: 0L
                    )
                }
                // The party size is forced to "2" only when no existing reservation is being
                // modified, so a modification keeps its own party size.
                if (reservationManager.reservationStage.value == null)
                    reservationManager.setPartySizeSelection(
                        FieldUiModel("2",
                            context.resources.getQuantityString(R.plurals.seatsLabel, 2, 2))
                    )
                // A side effect of computing the combined value: the waitlist is shown as soon as
                // the criteria pass and is not hidden again here when they fail.
                waitListVisible.value = true
                return true
            }
        }
        return false
    }

    /**
     * The loading flag must be true and the available flag must not be. A null from either source
     * counts as false.
     */
    private fun isWaitListCriteriaMet(isLoading: Boolean?, available: Boolean?) =
        isLoading == true && available != true && isHandOffOnSelected()

    /**
     * Here loading must be exactly false, so a null loading value yields false.
     */
    private fun isNoTimesPopUp(available: Boolean?, isLoading: Boolean?) =
        available == true && isLoading == false && isHandOffOnSelected()

    private fun isHandOffOnSelected(): Boolean = context.resources.getBoolean(R.bool.pickup)

    /**
     * The phone number is reduced to digits, so "+1 (555) 010-0000" is sent as "15550100000". The
     * party size must be selected and numeric, or the unwrap and toInt throw.
     */
    private fun createReservationBody(
        partyKey: String?,
        profile: UserProfileDetails,
        isWaitList: Boolean,
    ): ReservationBody =
        ReservationBody(
            (reservationManager.extRef.value?.toConceptIdByExtRef() ?: "").toInt(),
            (reservationManager.extRef.value?.toUnitIdByExtRef() ?: "").toInt(),
            reservationManager.extRef.value ?: "",
            profile.firstName,
            profile.lastName,
            profile.phoneNumber.filter { it.isDigit() },
            reservationManager.partySizeSelection.value!!.key.toInt(),
            profile.email,
            reservationManager.isAuthorize.value,
            getDateTimeForRequest(isWaitList),
            reservationManager.specialOccasionSelection.value.orEmpty(),
            partyKey,
            "App",
            isWaitList
        )

    /**
     * Opens the hour picker preloaded with the store details and the current slot.
     */
    private fun navigateToTimeSlots(timeSlots: TimeSlots) {
        emitNavigationEvent(NavEvent.Directions(ReservationFragmentDirections.actionHourSelector(buildTimeSlotsPickerDetails(timeSlots))))
    }

    /**
     * Missing store name, phone or address become empty strings, so the picker always gets
     * non-null text.
     */
    private fun buildTimeSlotsPickerDetails(timeSlots: TimeSlots): PickerSelectionDetails {
        val title = reservationManager.storeName.value ?: ""
        val phone = reservationManager.telephone.value ?: ""
        val address = reservationManager.address.value ?: ""
        val type = PickerType.TIME_SLOTS
        val selectedValue = getPickerValue(type, timeSlots)
        return PickerSelectionDetails(
            storeName = title,
            address = address,
            telephone = phone,
            typeSelection = type,
            timeSlots = timeSlots,
            selectionPickerValue = selectedValue
        )
    }

    /**
     * Ends the loading state without an error and shows the confirm control instead.
     */
    private fun onTimeSlotsConfirmed() {
        confirmVisible.value = true
        timeSlotsLoading.value = false
    }

    /**
     * Hides loading before raising the flag. validationFlag is only set to true here, never
     * cleared.
     */
    fun showError(messageError: String) {
        hideLoading()
        errorMessage.value = messageError
        validationFlag.value = true
    }

    /**
     * A non-null previous stage means the user was modifying a booking, so the modify event is
     * sent instead of the completion event. Both paths then navigate to the confirmation screen.
     */
    private fun reservationEvents(reservationStage: Reservation?, eventCategory: String) {
        if (reservationStage != null) {
            trackModifyReservationSuccess(reservationStage, eventCategory)
        } else {
            trackReservationCompleted(eventCategory)
        }
        emitNavigationEvent(NavEvent.Directions(ReservationFragmentDirections.actionGlobalReservationConfirmationFragment()))
    }

    private fun trackModifyReservationSuccess(reservation: Reservation, eventCategory: String) {
        analyticsManager.reservationModifyReservationSuccess(
            reservation.restaurantId ?: 0L,
            "${reservation.conceptId}_${reservation.unitId}",
            eventCategory,
            "TWS"
        )
    }

    private fun trackReservationCompleted(eventCategory: String) {
        analyticsManager.reservationCompletedEvent(
            reservationManager.restaurantId.value ?: 0L,
            reservationManager.extRef.value,
            eventCategory,
            "TWS"
        )
    }

    /**
     * Mutates and returns the same reservation object. It copies the store fields from the manager
     * and keeps the previous booking's notification schedule id, or "" for a new booking.
     */
    private fun fillReservationDetails(
        reservation: Reservation,
        reservationStage: Reservation?,
        hasWaitList: Boolean,
    ): Reservation {
        reservation.restaurantId = reservationManager.restaurantId.value ?: 0L
        reservation.restaurantName = reservationManager.storeName.value
        reservation.restaurantAddress = reservationManager.address.value
        reservation.restaurantTelephone = reservationManager.telephone.value
        reservation.brazeScheduleId = reservationStage?.brazeScheduleId ?: ""
        reservation.hasWaitlist = hasWaitList
        return reservation
    }

    /**
     * When the bfg_reservations resource is true, the check request is skipped and the same body
     * is confirmed directly. Otherwise the check must come back with an empty errorMessage first.
     */
    private fun checkReservation(profile: UserProfileDetails) {
        val reservationBodyData = createReservationBody(reservationManager.partyKey.value, profile, false)
        if (getBooleanResource(R.bool.bfg_reservations)) {
            launchReservation(reservationBodyData)
            return
        }
        viewModelScope.launch {
            showLoading()
            loyaltyService.checkReservation(reservationBodyData)
                .onError(::handleApiFailure)
                .onSuccess { reservation ->
                    if (reservation.errorMessage.isEmpty()) {
                        // launchReservation starts its own coroutine and calls showLoading again,
                        // so the loading state carries over from the check to the confirmation.
                        launchReservation(reservationBodyData)
                    } else showError(reservation.errorMessage)
                }
        }
    }

    private fun launchReservation(reservationRequest: ReservationBody) {
        // Captured before the request so it still holds the booking being modified. setReservation
        // below replaces the stage with the new reservation.
        val previousReservation = reservationManager.reservationStage.value
        viewModelScope.launch {
            showLoading()
            loyaltyService.confirmReservation(reservationRequest)
                .onError(::handleApiFailure)
                .onSuccess {
                    if (it.errorMessage.isEmpty()) {
                        // Detail filling must come before the notification call, which receives
                        // both the new and the previous reservation.
                        val newReservation = fillReservationDetails(it, previousReservation, false)
                        brazeManager.scheduleNotification(newReservation, previousReservation, isHandOffOnSelected(), "waitlist")
                        brazeManager.setEventReservationSignupSuccess()
                        reservationManager.setReservation(newReservation)
                        // The basket step runs only when the manager holds a compact restaurant.
                        reservationManager.compactRestaurant.value?.also { restaurant ->
                            handleBasketInfo(restaurant)
                        }
                        // Safe to clear here, because the request body was already built from the
                        // profile and the manager's values.
                        clearReservationUserInfo()
                        reservationEvents(previousReservation, "reservation")
                    } else showError(it.errorMessage)
                }
        }
    }

    private fun clearReservationUserInfo() {
        firstName = ""
        lastName = ""
        phone = ""
        email = ""
        reservationManager.clearDataGuestFields()
    }

    /**
     * A null profile leaves the stored user info unchanged.
     */
    private fun saveUserInfo(profile: UserProfileDetails?) {
        if (profile != null) {
            reservationManager.setUserInfo(profile)
        }
    }

    /**
     * A slot matches only if one of the raw times converts to the currently displayed selection.
     * Analytics are skipped in guest mode, and the reservation is checked only when a user profile
     * exists.
     */
    private fun onValidateTimeSlots(guestModeFlow: Boolean, timeSlots: TimeSlots) {
        val timeSelected = timeSlots.getMatchingTimeSlot()
        if (!timeSelected.isNullOrEmpty()) {
            if (!guestModeFlow) {
                eventSubmitted(
                    dateSelect = reservationManager.dateTimeSelection.value!!.key.getDateTimeByTimeSlots(timeSelected)
                )
            }
            userProfile?.also { profileInfo ->
                checkReservation(profileInfo)
            }
            return
        }
        // With no matching slot, the multi-slot resource decides which message is shown.
        showError(
            if (getBooleanResource(R.bool.multiSlotReservation)) getStringResource(R.string.noTimeSlotsError) else getStringResource(
                R.string.noReservationFound
            )
        )
    }

    /**
     * Reading confirmEnabledForBasicFlow.value re-runs nothing. It returns the last value the
     * combiner produced, which may be null if nothing has emitted yet, and null takes the error
     * path.
     */
    private fun onTimeSlotsRequestFailed() {
        if (confirmEnabledForBasicFlow.value == true) {
            onTimeSlotsConfirmed()
            return
        }
        showError("noTimeSlots")
    }

    /**
     * Unlike onTimeSlotsRequestFailed, the error path here also ends the loading state.
     */
    private fun confirmTimeSlots() {
        if (confirmEnabledForBasicFlow.value == true) {
            onTimeSlotsConfirmed()
            return
        }
        showError(getStringResource(R.string.noTimeSlotsError))
        timeSlotsLoading.value = false
    }

    /**
     * Both flags are first reset to false.
     */
    private fun handleEmptyTimeSlots(isFirstAccess: Boolean) {
        timeSlotsAvailable.value = false
        timeSlotsLoading.value = false
        // The check uses == false, so a null combined value skips this branch. On the first access
        // with multi-slot enabled and no waitlist offer, loading is set to true while nothing is
        // available, which meets isWaitListCriteriaMet when the pickup resource is true.
        if (isFirstAccess && getBooleanResource(R.bool.multiSlotReservation) && confirmEnabledForBasicFlow.value == false) {
            timeSlotsAvailable.value = false
            timeSlotsLoading.value = true
            return
        }
        if (getBooleanResource(R.bool.multiSlotReservation)) {
            confirmTimeSlots()
            return
        }
        showError("noTimeSlots")
    }

    /**
     * A basket is requested only when transfer eligibility is not true (null counts as not
     * eligible) and the basket belongs to a different restaurant. With no basket, the id falls
     * back to 0.
     */
    private fun handleBasketInfo(restaurant: CompactRestaurant) {
        val basketRestaurantId = basketManager.basketRestaurant.value?.id ?: 0L
        if (basketManager.isBasketTransferEligible.value != true && basketRestaurantId != restaurant.id) {
            // The handoff type comes from the restaurant's pickup and curbside support, with null
            // treated as false, plus the app-level curbside resource.
            val handOff = HandOffTypeMapper.resolve(
                restaurant.canPickup ?: false,
                restaurant.supportsCurbside ?: false,
                curbsideEnabled
            )
            viewModelScope.launch(dispatcherProvider.io) {
                showLoading()
                basketManager.basketRequest(restaurant.id, handOff, userAuthorizedState.value)
                    .onSuccess {
                        // On success, the manager's basket restaurant is saved to shared
                        // preferences.
                        basketManager.basketRestaurant.value?.also { basketRestaurant ->
                            sharedPrefs.saveRestaurantSelected(basketRestaurant)
                        }
                    }
            }
        }
    }

    /**
     * The selected location's wait time takes precedence over the restaurant's wait-time flow, and
     * "" is used when neither has a value.
     */
    private fun getDateTimeForRequest(isWaitList: Boolean): String {
        val apxTime = selectedLocation.value?.waitTime ?: getWaitTimeFlow().value ?: ""
        val averageWaitTime = apxTime.averageWaitTime()
        if (isWaitList) {
            // Return waitlist time
            return LocalDateTime.now().plusMinutes(averageWaitTime).fromDateTimeToString()
        }
        // Return normal reservation time
        return reservationManager.dateTimeSelection.value!!.key.getDateTimeByTimeSlots(
            timeSlotsLiveData.value?.getMatchingTimeSlot() ?: ""
        )
    }

    /**
     * In the shown code, only TIME_SLOTS is passed, from buildTimeSlotsPickerDetails. The
     * party-size branch throws if no party size is selected.
     */
    private fun getPickerValue(type: PickerType, timeSlots: TimeSlots?): String? =
        when (type) {
            PickerType.PARTY_SIZE -> reservationManager.partySizeSelection.value!!.key
            PickerType.SPECIAL_OCCASION -> reservationManager.specialOccasionSelection.value
            // Prefer the selected slot, else fall back to the first available one
            else -> timeSlots?.getMatchingTimeSlot()?.toLocalTime()
                ?: timeSlots?.times?.get(0)?.toLocalTime()
        }

    /**
     * The request parameters only choose the follow-up steps. Party-size handling takes
     * precedence, and slot validation can run after any branch.
     */
    suspend fun loadTimeSlots(params: TimeSlotsRequestParams) {
        run {
            showLoading()
            // Suspends for 400 ms between showing the loading state and reading the selections.
            delay(400)
            // Reads the current date and party size from the observables, not from params. params
            // only steer what happens after the response. Only the request runs on the io
            // dispatcher: the LiveData writes below must be made on the main thread.
            val date = dateObservable.value!!.key
            val size = partySizeObservable.value?.key ?: ""
            val result = withContext(Dispatchers.IO) {
                loyaltyService.getTimeSlotsByRestaurant(restaurantExtRef ?: "", date, size)
            }
            result.onError {
                hideLoading()
                onTimeSlotsRequestFailed()
            }.onSuccess { timeSlots ->
                if (params.isFlagIdle) hideLoading()
                timeSlotsLiveData.value = timeSlots
                // When the party size changed and single-slot mode is active, only partySizeFlag
                // is raised and the returned times are not inspected.
                if (params.isSelectionPartySize && !getBooleanResource(R.bool.multiSlotReservation)) {
                    partySizeFlag.value = true
                } else if (!timeSlots.times.isNullOrEmpty()) {
                    // Guest mode takes precedence over navigating to the picker when both flags
                    // are set.
                    if (params.isGuestModeFlow) onValidateTimeSlots(true, timeSlots)
                    else if (params.isCallTimeSlots) navigateToTimeSlots(timeSlots)
                } else {
                    handleEmptyTimeSlots(params.isFirstAccess)
                }
                // Independent of the branches above, so with both guest mode and validation set,
                // onValidateTimeSlots runs twice, once with each mode value.
                if (params.isValidationTimeSelected) {
                    onValidateTimeSlots(false, timeSlots)
                }
            }
        }
    }

    /**
     * String concatenation writes a null occasion as "null". For example, a party of "4" with no
     * occasion gives "4 guests|<time key>|null|<date>". The party-size and time selections must be
     * non-null.
     */
    fun eventSubmitted(eventCategory: String? = null, dateSelect: String) {
        val analyticsDate = dateSelect.formatAnalyticsDate()
        val formattedText = reservationManager.partySizeSelection.value!!.key + " guests|" +
            reservationManager.timeSlotSelection.value!!.key + "|" +
            reservationManager.specialOccasionSelection.value + "|" + analyticsDate
        analyticsManager.reservationDetailsFilled(
            reservationManager.restaurantId.value ?: 0L, reservationManager.extRef.value, formattedText,
            "TWS", eventCategory
        )
    }

    /**
     * Each area name is mapped through SeatingType.findByName. With no session or no areas, the
     * result is an empty list.
     */
    fun getSessionAreas(): List<SeatingType> = sessionLiveData.value?.areas?.map {
        SeatingType.findByName(it)
    } ?: emptyList()

    /**
     * Inactive events are dropped, and a missing event name becomes "".
     */
    fun getSpecialEventNames(): List<String> =
        specialEvents.value?.filter { it.isActive }?.map { it.eventName ?: "" } ?: emptyList()

    open fun getRestaurantAddress(): String? = reservationManager.address.value

    /**
     * Passing false lets the next passing criteria check log the analytics event again.
     */
    fun setWaitlistCriteriaMet(value: Boolean) {
        _waitListScheduled = value
    }

    /**
     * Always reaches confirmDorveTo with specialVariation true, so this path never sends the
     * DorveTo signup-success event.
     */
    fun onSpecialProfileConfirmed() {
        updateDorveToProfile(reservationManager.userProfileFlow.value)
    }

    fun getWaitTimeFlow() = reservationManager.waitTimeRestaurant

    /**
     * Same flow as launchReservation, but the body is built as a waitlist entry. The
     * notification's handoff argument is fixed to true, and the guest fields are cleared before
     * the notification is scheduled.
     */
    fun handleSubmitWaitlist(profile: UserProfileDetails) {
        val previousReservation = reservationManager.reservationStage.value
        viewModelScope.launch {
            showLoading()
            loyaltyService.confirmReservation(
                createReservationBody(reservationManager.partyKey.value, profile, true)
            ).onError(::handleApiFailure).onSuccess {
                if (it.errorMessage.isEmpty()) {
                    val reservation = fillReservationDetails(it, previousReservation, true)
                    reservationManager.setReservation(reservation)
                    // A waitlist confirmed without a compact restaurant skips the basket step, as
                    // launchReservation does.
                    reservationManager.compactRestaurant.value?.also { restaurant ->
                        handleBasketInfo(restaurant)
                    }
                    clearReservationUserInfo()
                    brazeManager.scheduleNotification(
                        reservation,
                        previousReservation,
                        true,
                        "bfg-waitlist"
                    )
                    brazeManager.setEventReservationSignupSuccess()
                    // The "get on the list" category separates waitlist analytics from the
                    // "reservation" category used by launchReservation.
                    reservationEvents(previousReservation, "get on the list")
                } else showError(it.errorMessage)
            }
        }
    }

    fun onProfileConfirmed() {
        handleProfileUpdate(reservationManager.userProfileFlow.value)
    }

    /**
     * A null profile does nothing. A reservation flow that is not a waitlist reloads time slots,
     * and the resulting validation then submits; every other flow goes straight to the waitlist
     * submission.
     */
    fun handleProfileUpdate(profile: UserProfileDetails?) {
        if (profile != null) {
            showLoading()
            reservationManager.setUserInfo(profile)
            if (reservationManager.isReservationFlow && !reservationManager.isWaitlistFlow) {
                viewModelScope.launch {
                    // The flags are positional, so the constructor's parameter order decides which
                    // step this request triggers.
                    loadTimeSlots(TimeSlotsRequestParams(false, false, true, false, false))
                }
                return
            }
            // With no compact restaurant, the id argument is the string "null", because toString
            // on a null value returns that text.
            analyticsManager.reservationSubmitContactInfo(
                "get on the list",
                reservationManager.extRef.value,
                reservationManager.compactRestaurant.value?.id.toString(),
                "TWS"
            )
            handleSubmitWaitlist(profile)
        }
    }

    /**
     * The profile is saved to the manager first. The staged record is then replaced by a copy
     * carrying the profile's contact fields, with the phone reduced to digits, before
     * confirmation.
     */
    fun updateDorveToProfile(profile: UserProfileDetails?) {
        saveUserInfo(profile)
        if (profile != null) {
            showLoading()
            dorveToManager.updateDorveTo(
                dorveToManager.stagingDorveTo.value.copy(
                    emailAddress = profile.email,
                    firstName = profile.firstName,
                    lastName = profile.lastName,
                    mobileNumber = profile.phoneNumber.filter { it.isDigit() },
                    marketingOptIn = reservationManager.isAuthorize.value,
                )
            )
            confirmDorveTo(true, profile)
        }
    }

    /**
     * Confirms the staged special reservation; [specialVariation] `true` requests the waitlist variant.
     */
    fun confirmDorveTo(specialVariation: Boolean, profile: UserProfileDetails?) {
        // A null profile skips the request and reports a general failure instead.
        if (profile != null) {
            viewModelScope.launch {
                // The manager receives the inverse of specialVariation.
                dorveToManager.confirmDorveTo(profile, !specialVariation)
                    .onError { failure ->
                        normerioController.showToast(
                            ToastUiModel(context.getString(R.string.defaultErrorTitle), failure.message)
                        )
                        // Only the failure path hides loading here; on success, loading is left to
                        // the next screen or the basket step.
                        hideLoading()
                    }.onSuccess {
                        val restaurant = dorveToManager.compactRestaurant.value
                        val reservation = dorveToManager.stagingDorveTo.value
                        // The signup-success event is sent only when specialVariation is false.
                        if (!specialVariation) {
                            brazeManager.setEventDorveToSignupSuccess()
                        }
                        analyticsManager.dorveToSignupSuccess(
                            reservation.storeId,
                            reservation.unitId,
                            reservation.metadata.externalSystemId.name
                        )
                        // The restaurant here comes from dorveToManager, not reservationManager,
                        // unlike the other two submission paths.
                        if (restaurant != null) {
                            handleBasketInfo(restaurant)
                        }
                        clearReservationUserInfo()
                        emitNavigationEvent(
                            NavEvent.Directions(DorveToDirections.actionReservationToDorveToConfirmation())
                        )
                    }
            }
        } else handleApiFailure(ApiResult.Failure.GeneralFailure("An unknown error has occurred."))
    }

    /** Returns the raw slot whose local time matches the current time-slot selection. */
    fun TimeSlots.getMatchingTimeSlot(): String? =
        times?.firstOrNull { it.toLocalTime() == timeSlotSelection.displayValue }

    /**
     * Returns the raw occasion value, which may be null when none was chosen.
     */
    fun getSpecialOccasionValue(): String? = reservationManager.specialOccasionSelection.value

    /** Returns the current store name from [reservationManager]. */
    fun getStoreNameValue(): String? = reservationManager.storeName.value
}
