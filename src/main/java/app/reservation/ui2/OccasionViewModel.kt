/*
 * Lets the user pick a reservation occasion from a fixed list, then writes the choice into the
 * staging reservation before going back.
 */
package app.reservation.ui2

import android.app.Application
import androidx.databinding.ObservableField
import app.base.BaseViewModel
import com.normerio.manager.OpenTableManager

class OccasionViewModel(
    app: Application,
    private val openTableManager: OpenTableManager,
) : BaseViewModel(app) {

    val occasions = arrayOf("None", "Birthday", "Anniversary", "Graduation", "Other")

    val occasionLiveData = ObservableField("None")

    /**
     * Returns -1 when the current value, for example one set through setOccasionValue, is not in
     * the list.
     */
    val occasionIndex: Int
        get() = occasions.indexOf(occasionLiveData.get())

    fun setOccasion(selectedValue: String) {
        with(openTableManager) {
            updateReservation(stagingReservation.value.copy(occasion = selectedValue))
        }
        popBackStack()
    }

    fun selectOccasion(index: Int) {
        occasionLiveData.set(occasions[index])
    }

    fun setOccasionValue(value: String) {
        occasionLiveData.set(value)
    }
}
