package app.reservation5

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation.NavEvent
import com.normerio.domain.logic.anyReservationByDate
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.extractTimeHours
import com.normerio.domain.logic.formatDateReservation
import com.normerio.domain.logic.getDateTimeByTimeSlots
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.model.reservation.FieldUiModel
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.reservation.PickerType
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.SelectionsPickersReservation
import com.normerio.domain.model.reservation.TimeSlotsRequestParams
import com.normerio.R
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.manager.ReservationManager
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.SingleLiveEvent as LiveEvent

class ReservationViewModel2(
    app: Application,
    private val reservationManager: ReservationManager,
    private val sharedPreferences: NormerioSharedPrefs
) : ReservationViewModel(app) {

    /**
     * The picker that is currently open, or null when none is. The open methods set it, and
     * onPickerValueSelected reads it to decide where a picked value goes. The reset methods and
     * the end of every selection put it back to null.
     */
    private val pickerType = MutableLiveData<PickerType?>(null)

    /**
     * Kept apart from the inherited timeSlotsLoading, which gates the pickers. This flag is raised
     * only for the 400 ms pause after a time slot is picked.
     */
    private val timeSlotLoading = MutableLiveData(false)
    private val specialOccasionLoading = MutableLiveData(false)

    val pickerTypeValue: MutableLiveData<PickerType?> get() = pickerType

    val isReservationEnabled get() = getBooleanResource(R.bool.enable_reservation)

    val isWaitlistEnabled get() = getBooleanResource(R.bool.enable_waitlist_flow)

    /**
     * Reads the flow's current value at each access, so it shows whether a modify flow is active
     * right now, not when the view model was made.
     */
    val isModifyingReservation get() = loyaltyService.isReservationModifyFlow().value

    val specialOccasionLoadingFlag get() = specialOccasionLoading

    val timeSlotLoadingFlag get() = timeSlotLoading

    /**
     * Resets the form to a blank state but keeps the chosen date. The `!!` read requires a date
     * selection to exist and throws if there is none. Availability is then recomputed for that
     * kept date, so the date card stays in step with the saved reservations.
     */
    fun resetReservationForm() {
        pickerType.postValue(null)
        validationFlag.postValue(false)
        timeSlotsLoading.postValue(false)
        confirmVisible.postValue(false)
        reservationEnabled.postValue(false)
        setWaitlistCriteriaMet(false)
        reservationManager.clearDataFields()
        reservationManager.clearReservation()
        reservationManager.clearReservationStage()
        val selectedDate = reservationManager.dateTimeSelection.value!!.key
        updateReservationAvailability(selectedDate)
    }

    /**
     * With reservations disabled, only the wait time is fetched. With them enabled, the whole
     * location is fetched under a code that joins the two ids with an underscore, so "12" and "34"
     * become "12_34", and its wait time is applied. Either error path clears readyFlag.
     */
    private fun loadWaitTime(conceptId: String, unitId: String) {
            viewModelScope.launch {
                showLoading()
                if (!getBooleanResource(R.bool.enable_reservation)) {
                    loyaltyService.getWaitTime(conceptId, unitId)
                    .onError { readyFlag.postValue(false) }
                    .onSuccess {
                        applyWaitTime(it)
                    }
                } else {
                    loyaltyService.getLocations(locationCode = "${conceptId}_${unitId}")
                        .onError { readyFlag.postValue(false) }
                        .onSuccess {
                            selectedLocation.postValueSafely(it)
                            applyWaitTime(it.waitTime)
                        }
                }
                // Runs after whichever request chain finished, so the loading indicator is hidden
                // on both success and error.
                hideLoading()
            }
    }

    /**
     * Rebuilds every form field from an existing reservation. A party size of "4" shows the plural
     * text for quantity 4. An empty size shows the add-party-size prompt instead. A size that is
     * not numeric makes toInt throw.
     */
    fun loadReservation(reservation: Reservation) {
        reservationManager.setUserInfo(reservation.toUserProfileDetails())
        reservationManager.setRestaurantInfoByReservation(reservation)
        reservationManager.setReservationStage(reservation)
        reservationManager.setReservation(reservation)
        // Party size selection
        reservationManager.setPartySizeSelection(FieldUiModel(
            key = reservation.partySize,
            displayValue = if (reservation.partySize.isEmpty()) getStringResource(R.string.add_party_size) else
                context.resources.getQuantityString(
                    R.plurals.booking_group_plural, reservation.partySize.toInt(), reservation.partySize.toInt()
            )
        ))
        // Time slot if not a waitlist
        if (!reservation.hasWaitlist) {
            // Waitlist entries skip this step, so a waitlist reservation never gets a time-slot
            // selection or a raised disableFlag.
            val time = reservation.reservationDate.extractTimeHours().toLocalTime()

            reservationManager.setTimeSlotSelection(FieldUiModel(
                key = time,
                displayValue = time
            ))

            disableFlag.postValue(true)
        }

        reservationManager.setSpecialOccasionSelection(reservation.specialOccasion)
        // Date selection
        val localDate = reservation.reservationDate.dateStringToLocalDateTime()

        // Drops the time of day, so 19:30 becomes 00:00 of the same day. The date key then holds
        // only a day, matching what onDateSelected stores.
        val reservationDate = LocalDateTime.of(
            localDate.year,
            localDate.monthValue,
            localDate.dayOfMonth,
            0, 0, 0
        )

        reservationManager.setDateSelection(FieldUiModel(
            key = reservationDate,
            displayValue = reservationDate.formatDateReservation()
        ))
        loadWaitTime(reservation.conceptId, reservation.unitId)

        viewModelScope.launch { loadTimeSlots(TimeSlotsRequestParams(false, true, false, false, true)) }

        updateReservationAvailability(reservationDate)
        // The reserve action is enabled only when the loaded reservation already has a party size.
        reservationEnabled.postValue(reservation.partySize.isNotEmpty())
    }

    fun clearPickerSelection() {
        pickerType.postValue(null)
        hideLoading()
    }

    /**
     * Signed-in users go straight to a time-slot load and stop there. Everyone else gets the
     * reservation built from the current selections. When there is no matching time slot, an error
     * is shown, and its text depends on whether reservations are enabled.
     */
    fun submitReservation() {
        if (reservationManager.isAuthorize.value) {
            viewModelScope.launch { loadTimeSlots(TimeSlotsRequestParams(false, false, false, false, false, true)) }
            return
        }

        val properties = buildReservationSelections()
        if (properties == null) {
            showError(
                if (getBooleanResource(R.bool.enable_reservation))
                    getStringResource(R.string.no_reserve_no_waitlist) else
                    getStringResource(R.string.no_reserve_for_more_than_one)
            )
            return
        }

        // Combines the selected day with the matching slot's time. This is the value reported to
        // eventSubmitted.
        val date = reservationManager.dateTimeSelection.value!!.key
        val dateTime = date.getDateTimeByTimeSlots(timeSlotsLiveData.value?.getMatchingTimeSlot().orEmpty())
        eventSubmitted(dateSelect = dateTime)

        reservationManager.setEntryPointFlow(EntryPointFlow.RESERVATION)
        reservationManager.setReservationProperties(properties)
        // Marks the form as moving to contact details before navigating, with the entry flow and
        // properties already stored for the next screen.
        pickerType.postValue(PickerType.CONTACT_INFO)
        emitNavigationEvent(NavEvent.Directions(ReservationActions.contactInfoAction(reservationManager.userProfileFlow.value)))
    }

    fun clearErrorState() {
        navigationEvents3.postValue(Unit)
        validationFlag.postValue(false)
    }

    fun openLocationPicker() = emitNavigationEvent(NavEvent.Directions(ReservationActions.editLocationsAction(LocationEntryPoint.RESERVATION)))

    fun openSpecialOccasionPicker() {
        // `!= false` also blocks while the flag is still null, so a picker opens only once loading
        // is known to be finished.
        if (timeSlotsLoading.value != false) return
        navigateFlag.postValue(false)
        pickerType.postValue(PickerType.SPECIAL_OCCASION)
        validationFlag.postValue(false)
        emitNavigationEvent(
            NavEvent.Directions(ReservationActions.specialOccasionSelectionAction(buildPickerDetails(PickerType.SPECIAL_OCCASION)))
        )
    }

    fun openPartySizePicker() {
        if (timeSlotsLoading.value != false) return
        navigateFlag.postValue(true)
        pickerType.postValue(PickerType.PARTY_SIZE)
        validationFlag.postValue(false)
        // Only the party-size picker clears a previous error message, since a new size can make an
        // earlier error obsolete.
        errorMessage.postValue(null)
        emitNavigationEvent(
            NavEvent.Directions(ReservationActions.partySizeSelectionAction(buildPickerDetails(PickerType.PARTY_SIZE)))
        )
    }

    fun openTimeSlotPicker() {
        // Also refuses while the confirmation is showing or unknown. This picker does not navigate
        // itself; it starts a time-slot load with the picker type set first.
        if (timeSlotsLoading.value != false || confirmVisible.value != false) return
        navigateFlag.postValue(false)
        pickerType.postValue(PickerType.TIME_SLOTS)
        validationFlag.postValue(false)
        viewModelScope.launch {  loadTimeSlots(TimeSlotsRequestParams(true, true, false, false, false)) }
    }

    fun onPickerValueSelected(selected: String) {
        viewModelScope.launch {
            // Reads the picker type set when the picker opened. Because postValue is delivered
            // later on the main thread, a type posted moments earlier may not be visible here yet.
            when (pickerType.value) {
                PickerType.PARTY_SIZE -> {
                    confirmVisible.postValue(false)
                    // The selected text is used as the plural quantity, so it must parse as an
                    // integer. A new size reloads the time slots and enables the reserve action.
                    reservationManager.setPartySizeSelection(FieldUiModel(
                        key = selected,
                        displayValue = context.resources.getQuantityString(
                            R.plurals.booking_group_plural,
                            selected.toInt(),
                            selected.toInt()
                        )
                    ))
                    loadTimeSlots(TimeSlotsRequestParams(false, true, false, true, false))
                    reservationEnabled.postValue(true)
                }

                PickerType.TIME_SLOTS -> {
                    reservationManager.setTimeSlotSelection(FieldUiModel(key = selected, displayValue = selected))
                    disableFlag.postValue(true)
                    timeSlotLoading.postValue(true)
                    // Keeps the time-slot loading flag raised for 400 ms before the shared cleanup
                    // below lowers it.
                    delay(400)
                }

                PickerType.SPECIAL_OCCASION -> {
                    reservationManager.setSpecialOccasionSelection(selected)
                    specialOccasionLoading.postValue(true)
                    delay(400)
                }

                else -> {}
            }
            // Runs after every branch, including an unknown picker type. All loading flags are
            // lowered and the picker is closed.
            partySizeFlag.postValue(false)
            timeSlotLoading.postValue(false)
            specialOccasionLoading.postValue(false)
            pickerType.postValue(null)
        }

    }

    fun selectRestaurant(restaurant: CompactRestaurant) {
        reservationManager.setCompactRestaurantInfo(restaurant)
        // A restaurant without extRef yields empty concept and unit ids. The wait time is fetched
        // only while no party size has been chosen.
        val conceptId = restaurant.extRef?.toConceptIdByExtRef().orEmpty()
        val unitId = restaurant.extRef?.toUnitIdByExtRef().orEmpty()
        if (reservationManager.partySizeSelection.value!!.key.isEmpty()) loadWaitTime(conceptId, unitId)
    }

    /**
     * LocalDateTime.of takes a 1-based month, so callers must pass 1–12. Time slots are reloaded
     * only when a party size is already set. Availability is refreshed in every case.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        val dateString = LocalDateTime.of(year, month, day, 0, 0, 0)
        reservationManager.setDateSelection(FieldUiModel(dateString, dateString.formatDateReservation()))

        if (reservationManager.partySizeSelection.value!!.key.isNotEmpty()) {
            viewModelScope.launch { loadTimeSlots(TimeSlotsRequestParams(false, true, false, true, false)) }
        }

        updateReservationAvailability(dateString)
    }

    private fun buildPickerDetails(
        pickerType: PickerType,
        timeSlots: TimeSlots? = null
    ): PickerSelectionDetails {
        // Missing restaurant details become empty strings, so the picker always receives non-null
        // text.
        val restaurantName = reservationManager.storeName.value.orEmpty()
        val telephone = reservationManager.telephone.value.orEmpty()
        val address = reservationManager.address.value.orEmpty()
        val pickerValue = getPickerValue(pickerType, timeSlots)

        return PickerSelectionDetails(
            storeName = restaurantName,
            address = address,
            telephone = telephone,
            typeSelection = pickerType,
            timeSlots = timeSlots,
            selectionPickerValue = pickerValue
        )
    }

    private fun getPickerValue(pickerType: PickerType, timeSlots: TimeSlots?): String? {
        return when (pickerType) {
            // With no party size chosen yet, the picker starts at "2".
            PickerType.PARTY_SIZE -> reservationManager.partySizeSelection.value!!.key.ifEmpty { "2" }

            PickerType.SPECIAL_OCCASION -> reservationManager.specialOccasionSelection.value

            else -> {
                // Prefers the slot that matches the current selection and otherwise falls back to
                // the first offered time.
                timeSlots?.getMatchingTimeSlot()
                    ?.toLocalTime()
                    ?: timeSlots?.times?.get(0)?.toLocalTime()
            }
        }
    }

    /**
     * Collects the current selections, with contact fields taken from the staged reservation and
     * empty when nothing is staged. A missing restaurant id becomes 0.
     */
    private fun buildReservationSelections(isWaitlist: Boolean = false): SelectionsPickersReservation? {
        val timeSlot = timeSlotsLiveData.value?.getMatchingTimeSlot()

        val reservation = reservationManager.reservationStage.value
        val selections = SelectionsPickersReservation(
            storeId = reservationManager.restaurantId.value ?: 0,
            storeName = reservationManager.storeName.value.orEmpty(),
            address = reservationManager.address.value.orEmpty(),
            telephone = reservationManager.telephone.value.orEmpty(),
            extRef = reservationManager.extRef.value.orEmpty(),
            firstName = reservation?.firstName.orEmpty(),
            lastName = reservation?.lastName.orEmpty(),
            email = reservation?.email.orEmpty(),
            mobileNumber = reservation?.mobileNumber.orEmpty(),
            partyKey = reservation?.partyKey,
            dateSelection = reservationManager.dateTimeSelection.value!!.key,
            partySizeSelection = reservationManager.partySizeSelection.value!!.key
        )

        // The waitlist check comes first, so a waitlist request is built even without a time slot
        // and carries the wait time instead. A normal reservation returns null without a slot, and
        // only that path includes the special occasion.
        return when {
            isWaitlist -> selections.copy(isWaitList = true, waitTimeRestaurant = getWaitTimeFlow().value.orEmpty())
            timeSlot.isNullOrEmpty() -> null
            else -> selections.copy(timeSlotsSelection = timeSlot, specialOccasionSelection = reservationManager.specialOccasionSelection.value)
        }
    }

    fun clearPickerType() = pickerType.postValue(null)

    /** The date card's taps; the form's screen answers each with its date picker. */
    val datePickerRequests = LiveEvent<Unit>()

    fun openDatePicker() = datePickerRequests.postValue(Unit)

    fun showLoginPrompt() {
        // The confirm button runs joinWaitlist; cancelling only closes the modal.
        showModal(
            ModalData(
                title = R.string.get_on_the_list,
                messageRes = R.string.get_notified_when_a_tv_opens,
                okButtonTextRes = R.string.login_with,
                okButtonClick = { joinWaitlist() },
                cancelButtonTextRes = R.string.cancel,
                cancelButtonVisible = true
            )
        )
    }

    /**
     * Signed-in users with a stored profile are submitted to the waitlist at once. Signed-in users
     * without one fall through to nothing after the analytics event. Guests get waitlist
     * properties stored and move on to contact details.
     */
    private fun joinWaitlist() {
        reservationManager.setEntryPointFlow(EntryPointFlow.WAITLIST)

        if (reservationManager.isAuthorize.value) {
            val date = reservationManager.dateTimeSelection.value!!.key.toString()
            eventSubmitted("get on the list", date)
            reservationManager.userProfileFlow.value?.let { handleSubmitWaitlist(it) }
            return
        }

        val date = reservationManager.dateTimeSelection.value!!.key.toString()
        eventSubmitted("get on the list", date)
        reservationManager.setReservationProperties(buildReservationSelections(isWaitlist = true))
        emitNavigationEvent(NavEvent.Directions(ReservationActions.contactInfoAction(reservationManager.userProfileFlow.value)))
    }

    private fun applyWaitTime(waitTime: String?) {
        reservationManager.setWaitTimeRestaurant(waitTime.orEmpty())

        // readyFlag is true only for a non-empty wait time other than the literal "not available";
        // a null wait time is stored as an empty string.
        readyFlag.postValue(hasValidWaitTime(waitTime))
    }

    private fun hasValidWaitTime(waitTime: String?): Boolean =
        !waitTime.isNullOrEmpty() && waitTime != "not available"


    /**
     * A null date marks slots unavailable. Otherwise availability depends on whether the
     * reservations held in shared preferences include one on that date.
     */
    private fun updateReservationAvailability(dateReservation: LocalDateTime?) {
        dateReservation?.let { timeSlotsAvailable.postValue(sharedPreferences.getReservation().anyReservationByDate(it)) }
            ?: timeSlotsAvailable.postValue(false)
    }
}
