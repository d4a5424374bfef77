/*
 * Keeps the search inputs in StateFlows, with derived flows for validity, same-day conflicts and
 * date editability, and turns taps into navigation events. Opening a picker records pickerType
 * first, so the value that comes back can be told apart. fetchAvailableTimes then sends the
 * current date, party size and time to OpenTableManager and moves on only on success.
 */
package app.reservation4

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.logic.anyReservationByDate
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.reservation.PickerSelectionDetails
import com.normerio.domain.model.reservation.PickerType
import com.normerio.domain.model.toAddressComplete
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.manager.OpenTableManager
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The table search's first step at the restaurant the locator handed to OpenTableManager: the day,
 * the party size and a preferred time, then the free tables around that time.
 */
class ReservationPickerViewModel(
    app: Application,
    private val openTableManager: OpenTableManager,
    private val sharedPrefs: NormerioSharedPrefs,
) : BaseViewModel(app) {

    /**
     * Read fresh from the manager's staging reservation on every access and never cached here; it
     * is null when the staging reservation holds no restaurant.
     */
    val restaurant: CompactRestaurant?
        get() = openTableManager.stagingReservation.value.compactRestaurant

    /** The picker open now; its answer is the party size or the preferred time by this. */
    var pickerType: PickerType? = null
        /**
         * Stays at the last picker opened; nothing here clears it.
         */
        private set

    /**
     * The defaults are now as the date, a party of "2" and a blank time. The blank time keeps
     * preferTimeValid false until a time is picked.
     */
    private val selectedDateFlow = MutableStateFlow(LocalDateTime.now())
    private val partySizeFlow = MutableStateFlow("2")
    private val preferTimeFlow = MutableStateFlow("")

    val selectedDate: StateFlow<LocalDateTime> = selectedDateFlow.asStateFlow()
    val partySizeState: StateFlow<String> = partySizeFlow.asStateFlow()

    /** Blank until a time is chosen. */
    val preferTimeState: StateFlow<String> = preferTimeFlow.asStateFlow()

    /**
     * Plain accessors over the flows, so a write through either property also reaches its
     * StateFlow and the screen.
     */
    var partySize: String
        get() = partySizeFlow.value
        set(value) { partySizeFlow.value = value }

    var preferTime: String
        get() = preferTimeFlow.value
        set(value) { preferTimeFlow.value = value }

    /** The search needs a preferred time. */
    val preferTimeValid: StateFlow<Boolean> = preferTimeFlow.map { it.isNotBlank() }.defaultState(initialValue = false)

    /** The guest already holds a reservation on the chosen day (the ones the app keeps). */
    val hasConflict: StateFlow<Boolean> =
        selectedDateFlow.map { sharedPrefs.getReservation().anyReservationByDate(it) }.defaultState(initialValue = false)

    /** A booking being changed keeps its restaurant. */
    val dateEditable: StateFlow<Boolean> = openTableManager.isModifyFlow.map { it != true }.defaultState(initialValue = true)

    /**
     * A new date re-runs hasConflict's shared-preferences lookup.
     */
    fun updateSelectedDate(date: LocalDateTime) {
        selectedDateFlow.value = date
    }

    fun openPartySizePicker() {
        pickerType = PickerType.PARTY_SIZE
        // The picker opens at the current party size, with no list of values.
        emitNavigationEvent(NavEvent.Directions(VisitInfoActions.createPartySizeSelectionAction(pickerDetails(PickerType.PARTY_SIZE, partySize))))
    }

    fun openTimeSlotPicker() {
        pickerType = PickerType.TIME_SLOTS
        // Time options come from a string array. A blank preferred time opens the picker at its
        // first entry.
        val times = context.resources.getStringArray(R.array.prefer_time_options).toList()
        emitNavigationEvent(
            NavEvent.Directions(
                VisitInfoActions.createPreferTimeSelectionAction(
                    pickerDetails(PickerType.TIME_SLOTS, preferTime.ifBlank { times.first() }, times)
                )
            )
        )
    }

    fun openLocationEntry() {
        emitNavigationEvent(NavEvent.Directions(VisitInfoActions.createLocationAction(LocationEntryPoint.RESERVATION)))
    }

    /** Asks for the free tables on the day around the preferred time; they open in the find-a-table step. */
    fun fetchAvailableTimes() {
        // Loading is hidden here only on error. On success the navigation event follows with the
        // loading still shown.
        showLoading()
        viewModelScope.launch {
            // The party size is sent as the string the picker returned.
            openTableManager.updateDataVisitInfo(selectedDate.value, partySize, preferTime)
                .onSuccess { emitNavigationEvent(NavEvent.Directions(VisitInfoActions.createDefaultAction())) }
                .onError {
                    showApiError(it)
                    hideLoading()
                }
        }
    }

    /**
     * A missing restaurant yields an empty name, address and phone. Only the time picker passes a
     * values list.
     */
    private fun pickerDetails(type: PickerType, value: String, values: List<String>? = null) = PickerSelectionDetails(
        storeName = restaurant?.storeName.orEmpty(),
        address = restaurant?.toAddressComplete().orEmpty(),
        telephone = restaurant?.telephone.orEmpty(),
        typeSelection = type,
        values = values,
        selectionPickerValue = value,
    )
}
