/*
 * Holds a list of offered times, the time currently picked from it, and a one-shot label value
 * posted for observers.
 */
package app.reservation.ui2

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class PreferredTimeViewModel(
    app: Application
) : BaseViewModel(app) {

    val preferredTimes = MutableLiveData<List<String>?>(null)

    val selectedTime = ObservableField("") // The selected time to show in the label

    val timeLabel: LiveData<String> = LiveEvent()

    fun setSelectedTime(value: String) {
        selectedTime.set(value)
    }

    fun setTimeLabel(value: String) {
        postValueSafely(timeLabel, value)
    }

    fun setPreferredTimes(preferTimes: List<String>) {
        preferredTimes.value = preferTimes
    }

    fun selectTime(index: Int) {
        // Picks "" while no list is set. An index past the end of the list throws.
        selectedTime.set(preferredTimes.value?.get(index) ?: "")
    }

    /**
     * Returns 0 while no list is set, but -1 when a list exists and the selected text is not in
     * it.
     */
    fun getTimeIndex(): Int =
        preferredTimes.value?.indexOf(selectedTime.get()) ?: 0

    fun submitTimes() {
        popBackStack()
    }
}
