package app.reservation5

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.model.loyalty.TimeSlots
import app.navigation.SingleLiveEvent as LiveEvent

/**
 * ViewModel for selecting a time slot.
 */
class TimeSlotPickerViewModel constructor(
    app: Application
) : BaseViewModel(app) {

    // Time Slots
    val timeSlots = MutableLiveData<TimeSlots>()
    val selectedTime = ObservableField("")
    val displayText: LiveData<String> = LiveEvent<String>()
    /**
     * The selection is stored as the raw string, compared later against each slot's toLocalTime()
     * text.
     */
    fun setSelectedTime(value: String) {
        selectedTime.set(value)
    }

    fun setDisplayText(value: String) {
        displayText.postValueSafely(value)
    }

    /**
     * An index outside the list is ignored, leaving the current selection unchanged.
     */
    fun selectTimeAt(index: Int) {
        timeSlots.value?.times?.getOrNull(index)?.let {
            selectedTime.set(it.toLocalTime())
        }
    }

    fun setTimeSlots(times: TimeSlots?) {
        timeSlots.value = times
    }

    fun reload() {
        popBackStack()
    }

    /**
     * @return the index of the currently selected time (-1 if it is not in the list),
     * or 0 when there are no time slots.
     */
    fun getSelectedTimeIndex(): Int {
        // find returns null when the selected text matches no slot, and indexOf(null) then gives
        // -1; 0 comes only when timeSlots or its times list is null.
        val localTime = timeSlots.value?.times?.find {
            it.toLocalTime() == selectedTime.get()
        }
        return timeSlots.value?.times?.indexOf(localTime) ?: 0
    }

}
