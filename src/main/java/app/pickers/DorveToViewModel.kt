/*
 * Drives a special-event reservation form where the user picks an event, then a date, a time, a
 * party size and a seating area, and each choice narrows the options for the next. selectEvent
 * fetches event details from the manager. onEventDetailsLoaded stores them and cascades through
 * updateDates, updateTimeOptions, updateGuestOptions and updateAreaOptions. Each of these
 * auto-selects when exactly one option exists and resets when none do. Pickers open through
 * navigation events tagged by pickerType, and onPickerSelected relies on that tag to route the
 * result back; submitReservation then writes the choices into the manager's staging reservation,
 * records analytics and either confirms or routes to contact info.
 */
package app.pickers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.accessibility.SeatingType
import app.navigation.NavEvent
import com.normerio.R
import app.navigation.combineLatest4
import app.navigation.SingleLiveEvent
import app.reservation5.ReservationViewModel
import com.normerio.domain.logic.formatAnalyticsDate
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.getAddress
import com.normerio.domain.logic.getDateTimeByDorveTo
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.logic.toTime24Hours
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.reservation.PickerType
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.Guests
import com.normerio.domain.model.dorveto.Session
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.domain.model.dorveto.DorveToMetadata
import com.normerio.domain.model.toAddressComplete
import com.normerio.manager.ReservationManager
import com.normerio.manager.DorveToManager
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.TokenProvider
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Extends ReservationViewModel, from which it uses context, sessionLiveData, specialEvents,
 * errorMessage, validationFlag, partySizeFlag, userAuthorizedState, analyticsManager, and the
 * navigation and loading helpers.
 */
class DorveToViewModel(
    application: Application,
    private val tokenProvider: TokenProvider,
    private val dorveToManager: DorveToManager,
    private val reservationManager: ReservationManager,
) : ReservationViewModel(application) {

    val titleText = MutableLiveData(context.resources.getString(R.string.special_reservations_title))
    /**
     * Set only after a details load that carries no errorMessage; submitReservation does nothing
     * while this is null.
     */
    private val eventDetails = MutableLiveData<EventDetails?>(null)

    /**
     * Option lists for the three cascading pickers; the matching get helpers return an empty list
     * while these are null, which is how the reset helpers clear them.
     */
    private val dates = MutableLiveData<List<String>>()
    private val times = MutableLiveData<List<String>>()
    private val guests = MutableLiveData<List<Guests>>()

    /**
     * Records which picker was last opened. onPickerSelected dispatches on it, and
     * loadInitialEvents skips reloading while it is non-null.
     */
    private val pickerType = MutableLiveData<PickerType?>(null)

    /**
     * The selected values feed canSubmit, while the neighbouring text fields are what the screen
     * shows and fall back to label strings.
     */
    private val selectedPartySize = MutableLiveData<String?>(null)
    val partySizeText = MutableLiveData<String?>(getStringResource(R.string.party_size_picker_label))

    private val selectedTime = MutableLiveData<String?>(null)
    val timeText = MutableLiveData<String?>(getStringResource(R.string.time_picker_label))

    private val selectedDate = MutableLiveData<String?>(null)
    val dateText = MutableLiveData<String?>(getStringResource(R.string.date_picker_label))

    val areaText = MutableLiveData<String?>(getStringResource(R.string.area_none_available))

    val isSignedIn = MutableLiveData(false)

    val isLocationShown = MutableLiveData(false)

    val isAreaPickerEnabled = MutableLiveData(false)

    val isPartySizeEnabled = MutableLiveData(false)

    /**
     * The date and time pickers open only while these are false, which is the state selectDate and
     * selectTime leave them in.
     */
    val isDateFieldEnabled = MutableLiveData(true)

    val isTimeFieldEnabled = MutableLiveData(true)

    val isAreaFieldEnabled = MutableLiveData(true)

    val isAreaPickerVisible = MutableLiveData(false)

    val isPartySizeSelected = MutableLiveData(false)

    val isDateSelected = MutableLiveData(false)

    val isTimeSelected = MutableLiveData(false)

    val isTablet = context.resources.getBoolean(R.bool.is_tablet_layout)

    /**
     * Example: signed in, date "Fri" and time "7:00 PM" but size null gives false; all four values
     * must be present and non-empty.
     */
    val canSubmit: LiveData<Boolean> = isSignedIn.combineLatest4(
        selectedDate, selectedTime, selectedPartySize,
    ) { signedIn, date, time, size ->
        signedIn == true &&
                date?.isNotEmpty() == true &&
                time?.isNotEmpty() == true &&
                size?.isNotEmpty() == true
    }

    /**
     * Reads the manager's current flag, which decides whether submission checks lock availability
     * before showing contact info.
     */
    val isExternalSystemOpenTable: Boolean
        get() = dorveToManager.isExternalSystemOpenTable.value

    fun openUrl(url: String) = openWebPage(url)

    /**
     * Returns before showing loading when no event details or session are loaded yet.
     */
    fun submitReservation() {
        val details = tokenProvider.oloAuthorization?.toUserProfileDetails()
        val currentEvent = eventDetails.value ?: return
        val currentSession = sessionLiveData.value ?: return

        showLoading()

        createDorveTo(details, currentEvent, currentSession.sessionId.toString())
        // This reads back the value that createDorveTo just passed to the manager, not
        // a local copy.
        val dorveTo = dorveToManager.stagingDorveTo.value
        trackSubmission(dorveTo)

        // Set before branching so every path from here carries the special-reservation flow.
        reservationManager.setEntryPointFlow(EntryPointFlow.SPECIAL_RESERVATION)

        // An already authorized user skips contact info and the reservation is confirmed straight
        // away.
        if (userAuthorizedState.value == true) {
            confirmDorveTo(false, details)
            return
        }

        // Marks the contact-info step, which also stops loadInitialEvents from reloading the event
        // on return.
        pickerType.postValue(PickerType.CONTACT_INFO)

        if (isExternalSystemOpenTable) {
            launchLockAvailabilityCheck(details)
            return
        }

        navigateToContactInfo(details)
    }

    fun openDatePicker() {
        // Opens only when several dates exist, because a single date is auto-selected by
        // updateDates, which sets isDateSelected to true and blocks this.
        if (isDateFieldEnabled.value == false && !getDates().isNullOrEmpty() && isDateSelected.value == false) {
            val selectionFlow = PickerType.DATE
            pickerType.postValue(selectionFlow)
            val datesAction = buildPickerDetails(selectionFlow, getDates())
            val action = PickerDirections.getDateSelectionAction(datesAction)
            emitNavigationEvent(NavEvent.Directions(action))
        }
    }

    fun openWineDinnerEntry() {
        val action = PickerDirections.getEditLocationsAction(LocationEntryPoint.WINE_DINNER)
        emitNavigationEvent(NavEvent.Directions(action))
    }

    fun showLocationDetails() {
        isLocationShown.postValue(true)
    }

    /**
     * Worked values: areas [A, B] give true, [A] gives false, an empty list gives false, and a
     * null list or session gives true because the Elvis default applies.
     */
    fun updateAreaEnabled() {
        // The area picker is only needed when the session offers several areas or none are listed
        isAreaPickerEnabled.postValue(
            sessionLiveData.value?.areas?.size != 1 && sessionLiveData.value?.areas?.isNotEmpty() ?: true
        )
    }

    fun openPartySizePicker() {
        // Returns when there are no guest options, or when party size was auto-selected or its
        // flag is still null.
        if (getGuests().isNullOrEmpty() || isPartySizeSelected.value != false) return

        val selectionFlow = PickerType.PARTY_SIZE
        pickerType.postValue(selectionFlow)
        val options = getGuests().map { it.option }
        val action = PickerDirections.getPartySizeSelectionAction(
            buildPickerDetails(selectionFlow, options)
        )
        emitNavigationEvent(NavEvent.Directions(action))
    }

    fun openTimePicker() {
        // Uses the same gate as dates: it needs several times and no auto-selected one.
        if (isTimeFieldEnabled.value == false && !getTimes().isNullOrEmpty() && isTimeSelected.value == false) {
            val selectionFlow = PickerType.TIME_SLOTS
            pickerType.postValue(selectionFlow)
            val action = PickerDirections.getTimeSelectionAction(
                buildPickerDetails(selectionFlow, getTimes())
            )
            emitNavigationEvent(NavEvent.Directions(action))
        }
    }

    /** A list of choices the screen offers, and what to do with the chosen one's position. */
    val choiceRequests = SingleLiveEvent<Pair<List<String>, (Int) -> Unit>>()

    /** Offers the restaurant's other events when it has more than one. */
    fun openTitlePicker() {
        val names = getSpecialEventNames()
        // The chosen position indexes names, so it is mapped back to a position in specialEvents
        // by event name; with duplicate names the first match wins.
        if (names.size > 1) choiceRequests.value = names to { which -> selectEvent(specialEvents.value.orEmpty().indexOfFirst { it.eventName == names[which] }) }
    }

    /** Offers the session's seating areas when it has more than one. */
    fun openAreaPicker() {
        // Names are the localized descriptions of each area, and selectArea maps the chosen text
        // back to a SeatingType by the same lookup.
        val names = getSessionAreas().map { getStringResource(it.descriptionResId) }
        if (names.size > 1) choiceRequests.value = names to { which -> selectArea(names[which]) }
    }

    fun getRestaurant(): CompactRestaurant? = dorveToManager.compactRestaurant.value

    override fun getRestaurantAddress(): String? {
        val restaurant = getRestaurant() ?: return null
        return restaurant.getAddress(context)
    }

    /**
     * Must follow one of the open picker calls, since the branch comes from pickerType; any other
     * type is ignored, yet partySizeFlag is cleared in every case.
     */
    fun onPickerSelected(selected: String) {
        when (pickerType.value) {
            PickerType.DATE -> {
                selectedDate.postValue(getDates().find { it == selected })
                dateText.postValue(selected)
                // A new date invalidates the time and party size, so both reset before the first
                // session map for that date refills the times.
                resetTime()
                resetPartySize()
                // Requires some session key to contain the selected date, otherwise first()
                // throws.
                updateTimeOptions(getSessionsForDate(selected).first())
            }
            PickerType.TIME_SLOTS -> {
                selectedTime.postValue(getTimes().find { it == selected })
                timeText.postValue(selected)
                val selectedDate = selectedDate.value ?: ""
                val slotsForDate = getSessionsForDate(selectedDate).first()
                // Keys are first matched by substring, then getValue needs a key exactly equal to
                // the chosen time or it throws.
                val filtered = slotsForDate.filterKeys { it.contains(selected) }
                updateGuestOptions(filtered.getValue(selected))
                updateAreaOptions(filtered.getValue(selected))
            }
            PickerType.PARTY_SIZE -> {
                // partySizeText keeps the visible option text, which createDorveTo later matches
                // back to a Guests value.
                val seatingOption = getGuests().find { it.option == selected }
                selectedPartySize.postValue(seatingOption?.option)
                partySizeText.postValue(selected)
            }
            else -> Unit
        }
        partySizeFlag.postValue(false)
    }

    fun selectArea(nameArea: String) {
        // Reverse lookup by localized description; text that matches no SeatingType shows the
        // DEFAULT description.
        val seating = SeatingType.entries.find { getStringResource(it.descriptionResId) == nameArea }
        val resourceId = seating?.descriptionResId ?: SeatingType.DEFAULT.descriptionResId
        areaText.postValue(getStringResource(resourceId))
    }

    /**
     * Sets its own fields through value, so they change at once and it must run on the main
     * thread; the reset helpers it calls still post theirs.
     */
    fun resetForm() {
        resetDate()
        resetTime()
        resetPartySize()
        resetAreaToPlaceholder()

        isAreaPickerEnabled.value = false
        isLocationShown.value = false
        isSignedIn.value = false

        validationFlag.value = false
        pickerType.value = null
    }

    /**
     * The title updates before the request so it shows the picked event during loading; both
     * outcomes hide loading again.
     */
    fun selectEvent(positionSelect: Int) {
        val event = specialEvents.value?.get(positionSelect) ?: return
        titleText.postValue(event.eventName)
        viewModelScope.launch {
            showLoading()
            dorveToManager.getEventDetails(event.eventID.toString())
                .onError {
                    if (it.message.isNotEmpty()) {
                        // The server message may carry an _EVENTNAME_ placeholder, which is
                        // replaced with the event name, or removed when the name is null.
                        showErrorMessage(message = it.message.replace("_EVENTNAME_", event.eventName ?: "").toString())
                    }
                    resetSelections()
                    hideLoading()
                }
                .onSuccess {
                    onEventDetailsLoaded(it)
                    hideLoading()
                }
        }
    }

    private fun getSessionsForDate(selectedDate: String): List<Map<String, Session>> {
        // Sessions map each date key to a map from time to Session; keys are matched by substring,
        // so one date can collect several time maps.
        return eventDetails.value?.sessions?.filterKeys { it.contains(selectedDate) }?.map { it.value } ?: emptyList()
    }

    private fun navigateToContactInfo(userAuthDetails: UserProfileDetails?) {
        emitNavigationEvent(NavEvent.Directions(PickerDirections.getContactInfoAction(userAuthDetails)))
    }

    private fun onEventDetailsLoaded(details: EventDetails) {
        // A successful response can still carry an error message; the form then resets and
        // eventDetails keeps its previous value.
        val isError = !details.errorMessage.isNullOrEmpty()
        if (isError) {
            showErrorMessage(details.errorMessage)
            resetSelections()
            return
        }

        // Stored before loading because getSessionsForDate reads it when the user later picks a
        // date or a time.
        eventDetails.value = details
        loadEventDetails(details)
    }

    private fun resetSelections() {
        resetDate()
        resetTime()
        resetPartySize()
        resetAreaToPlaceholder()
        enableAllFields()
    }

    /**
     * Builds the request from the on-screen text fields rather than the selected values, then
     * hands it to the manager, where submitReservation reads it back.
     */
    private fun createDorveTo(
        userAuthDetails: UserProfileDetails?,
        eventDetails: EventDetails,
        sessionId: String,
    ) {
        val dorveTo = dorveToManager.stagingDorveTo.value
        val userEmail = userAuthDetails?.email ?: ""
        val firstName = userAuthDetails?.firstName ?: ""
        val lastName = userAuthDetails?.lastName ?: ""
        val phoneNumber = userAuthDetails?.phoneNumber ?: ""
        // Party size falls back to 1 when the shown text matches no guest option, for example
        // while it still shows the placeholder label.
        val guestsSelection = getGuests().find { it.option == partySizeText.value }
        val partySize = guestsSelection?.value ?: 1
        val dateReservations = dateText.value ?: ""
        val time = timeText.value ?: ""
        val endResultReservation = getDateTimeByDorveTo(dateReservations, time)
        val title = titleText.value ?: ""
        val textArea = areaText.value ?: ""
        // Maps the shown area text to the seating name that is stored on the request.
        val getSeatingType = SeatingType.findByName(textArea).nameArea
        // Stays empty when no time text is present.
        val time24Hours = timeText.value?.toTime24Hours().orEmpty()
        val carryOutText = getStringResource(R.string.carryout_header_id)
        val eventId = eventDetails.eventId ?: 0
        val version = eventDetails.version
        val systemId = eventDetails.externalSystemId
        // Fields not set here keep their staging values, and the special request is always
        // cleared. sessionId came from Session.sessionId.toString(), so toInt parses it back for
        // the metadata.
        val updatedSR = dorveTo.copy(
            emailAddress = userEmail,
            firstName = firstName,
            lastName = lastName,
            mobileNumber = phoneNumber,
            partySize = partySize,
            reservationDate = endResultReservation,
            eventName = title,
            sessionId = sessionId,
            specialRequest = "",
            reservationArea = getSeatingType,
            timeSlot = time24Hours,
            source = carryOutText,
            callAhead = false,
            metadata = DorveToMetadata(
                eventId,
                version.toInt(),
                sessionId.toInt(),
                systemId,
                false,
            ),
        )

        dorveToManager.updateDorveTo(updatedSR)
    }

    /**
     * Every error path here goes through this, which pairs the message with validationFlag set to
     * true; resetForm clears the flag.
     */
    private fun showErrorMessage(message: String) {
        errorMessage.postValue(message)
        validationFlag.postValue(true)
    }

    /**
     * Returns to the no-area placeholder with the field enabled and the area picker hidden.
     */
    private fun resetAreaToPlaceholder() {
        isAreaFieldEnabled.postValue(true)
        isAreaPickerVisible.postValue(false)
        areaText.postValue(getStringResource(R.string.area_none_available))
    }

    /**
     * The list is cleared synchronously so getDates is empty at once, while the fields the screen
     * shows are posted.
     */
    private fun resetDate() {
        dates.value = null
        isDateFieldEnabled.postValue(true)
        selectedDate.postValue(null)
        dateText.postValue(getStringResource(R.string.date_picker_label))
    }

    private fun resetTime() {
        times.value = null
        isTimeFieldEnabled.postValue(true)
        selectedTime.postValue(null)
        isTimeSelected.postValue(false)
        timeText.postValue(getStringResource(R.string.time_picker_label))
    }

    private fun enableAllFields() {
        isDateFieldEnabled.postValue(true)
        isTimeFieldEnabled.postValue(true)
        isPartySizeEnabled.postValue(true)
        isAreaFieldEnabled.postValue(true)
    }

    private fun resetPartySize() {
        guests.value = null
        isPartySizeEnabled.postValue(true)
        selectedPartySize.postValue(null)
        partySizeText.postValue(getStringResource(R.string.party_size_picker_label))
    }

    /**
     * Passing null still disables the field but shows the date label; this is the several-dates
     * state that lets openDatePicker run.
     */
    private fun selectDate(date: String?) {
        isDateFieldEnabled.postValue(false)
        selectedDate.postValue(date)
        dateText.postValue(date ?: getStringResource(R.string.date_picker_label))
    }

    private fun selectTime(time: String?) {
        isTimeFieldEnabled.postValue(false)
        selectedTime.postValue(getTimes().first())
        timeText.postValue(time ?: getStringResource(R.string.time_picker_label))
    }

    /**
     * resetForm also clears pickerType and the signed-in flag before the new dates are filled in.
     */
    private fun loadEventDetails(eventDetails: EventDetails) {
        resetForm()
        updateDates(eventDetails)
    }

    /**
     * Worked cases: no keys reset the date; a single key such as "Sat" is selected and its time
     * map loaded; two or more keys leave the choice to the picker.
     */
    private fun updateDates(eventDetails: EventDetails) {
        dates.value = eventDetails.sessions.keys.toList()
        if (getDates().isEmpty()) {
            resetDate()
            return
        }

        if (getDates().size == 1) {
            isDateSelected.postValue(true)
            selectDate(getDates().first())
            updateTimeOptions(eventDetails.sessions.values.first())
            return
        }

        isDateSelected.postValue(false)
        selectDate(null)
    }

    private fun getDates() = dates.value ?: emptyList()

    /**
     * Follows the same zero, one or many pattern as dates; a single time also fills guests and
     * areas from its only session.
     */
    private fun updateTimeOptions(sessionsByTime: Map<String, Session>) {
        times.value = sessionsByTime.keys.toList()

        isTimeFieldEnabled.postValue(true)
        if (getTimes().isEmpty()) {
            resetTime()
            return
        }

        if (getTimes().size == 1) {
            isTimeSelected.postValue(true)
            selectTime(getTimes().first())
            updateGuestOptions(sessionsByTime.values.first())
            updateAreaOptions(sessionsByTime.values.first())
            return
        }

        selectTime(null)
    }

    private fun getTimes() = times.value ?: emptyList()

    /**
     * Stores the session so submitReservation and updateAreaEnabled can read it. One guest option
     * is chosen outright; several keep the placeholder and leave isPartySizeSelected false, which
     * is what lets openPartySizePicker open.
     */
    private fun updateGuestOptions(session: Session) {
        sessionLiveData.value = session
        guests.value = session.numberOfGuestList

        isPartySizeEnabled.postValue(true)
        if (getGuests().isEmpty()) {
            resetPartySize()
            return
        }

        if (getGuests().size == 1) {
            selectedPartySize.postValue(getGuests()[0].option)
            partySizeText.postValue(getGuests()[0].option)
            isPartySizeSelected.postValue(true)
            isPartySizeEnabled.postValue(false)
            return
        }

        isPartySizeEnabled.postValue(false)
        isPartySizeSelected.postValue(false)
        selectedPartySize.postValue(null)
        partySizeText.postValue(getStringResource(R.string.party_size_picker_label))
    }

    private fun getGuests() = guests.value ?: emptyList()

    /**
     * Null areas show "not selected" with the picker visible; an empty list restores the
     * placeholder; one area is shown as chosen; several show "not selected" and hide the picker.
     */
    private fun updateAreaOptions(session: Session) {
        sessionLiveData.value = session
        val areas = sessionLiveData.value?.areas
        if (areas == null) {
            clearAreaSelection()
            return
        }

        if (areas.isEmpty()) {
            resetAreaToPlaceholder()
            return
        }

        if (areas.size == 1) {
            // The stored area name is turned into its localized description for display.
            areaText.postValue(getStringResource(SeatingType.findByName(areas.first()).descriptionResId))
            isAreaPickerVisible.postValue(true)
            isAreaFieldEnabled.postValue(false)
            return
        }

        isAreaFieldEnabled.postValue(false)
        isAreaPickerVisible.postValue(false)
        areaText.postValue(getStringResource(R.string.area_not_selected))
    }

    private fun clearAreaSelection() {
        areaText.postValue(getStringResource(R.string.area_not_selected))
        isAreaPickerVisible.postValue(true)
        isAreaFieldEnabled.postValue(false)
    }

    /**
     * Restaurant fields default to empty strings when no restaurant is loaded.
     */
    private fun buildPickerDetails(
        flowType: PickerType,
        values: List<String>,
    ): PickerSelectionDetails {
        val restaurant = dorveToManager.compactRestaurant.value
        val name = restaurant?.storeName.orEmpty()
        val phone = restaurant?.telephone.orEmpty()
        val address = restaurant?.toAddressComplete().orEmpty()

        // Passes the current choice so the picker can mark it; every type other than date and time
        // uses the party size.
        val selectedValue = when (flowType) {
            PickerType.DATE -> selectedDate.value.orEmpty()
            PickerType.TIME_SLOTS -> selectedTime.value.orEmpty()
            else -> selectedPartySize.value.orEmpty()
        }
        return PickerSelectionDetails(
            storeName = name,
            address = address,
            telephone = phone,
            typeSelection = flowType,
            values = values,
            selectionPickerValue = selectedValue,
        )
    }

    /**
     * Runs only on first entry and loads the first event by default; it does nothing when there
     * are no events or once any picker has set pickerType.
     */
    fun loadInitialEvents() {
        val events = dorveToManager.availableEvents.value
        if (events.isNullOrEmpty() || pickerType.value != null) return

        specialEvents.value = events
        titleText.value = events[0].eventName

        selectEvent(0)
    }

    /**
     * Example action text: "<event>|2 guests|<date>|<time>|<area>". The guest phrase comes from
     * the plural resource and is lowercased in the root locale.
     */
    private fun trackSubmission(dorveTo: DorveTo) {
        val timeReservation = dorveTo.reservationDate.dateStringToLocalDateTime().toLocalTimeString()
        val guests = context.resources.getQuantityString(
            R.plurals.complete_form_guest_label,
            dorveTo.partySize,
            dorveTo.partySize,
        ).lowercase(Locale.ROOT)
        val petDateText = dorveTo.reservationDate.formatAnalyticsDate()
        val selectedArea = dorveTo.reservationArea.toString()
        val actionText = dorveTo.eventName.plus("|$guests|$petDateText|$timeReservation|$selectedArea")

        // The restaurant id falls back to 0 when no restaurant is loaded, and the method is the
        // external system's enum name.
        analyticsManager.dorveToDetailsSubmitted(
            restaurantId = dorveToManager.compactRestaurant.value?.id ?: 0.toLong(),
            unitId = dorveTo.unitId,
            method = dorveTo.metadata.externalSystemId.name,
            eventAction = actionText,
        )
    }

    /**
     * Runs on the IO dispatcher; contact info opens only if the lock check succeeds, and otherwise
     * the API error is shown.
     */
    private fun launchLockAvailabilityCheck(details: UserProfileDetails?) {
        viewModelScope.launch(dispatcherProvider.io) {
            dorveToManager
                .getLockAvailability()
                .onSuccess { navigateToContactInfo(details) }
                .onError { showApiError(it) }
        }
    }
}
