/*
 * Keeps the guest count picked from a resource list of option texts, plus a one-shot label reduced
 * to the bare number.
 */
package app.reservation.ui2

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import com.normerio.R

class GuestCountViewModel(
    app: Application
) : BaseViewModel(app) {

    val guestOptions: Array<String> = app.resources.getStringArray(R.array.guest_count_options)

    // The value (e.g., "2 guests"), not the index
    val guestCountState = ObservableField(
        context.resources.getQuantityString(
            R.plurals.guest_count_label,
            "2".toInt(),
            "2".toInt()
        )
    )

    val guestCountLabelState: LiveData<String> = LiveEvent()

    fun setGuestCount(value: String) {
        guestCountState.set("$value guests")
    }

    /**
     * Strips " guests" before " guest", since the other order would turn "3 guests" into "3s". For
     * example, "1 guest" posts "1".
     */
    fun setGuestCountLabel(value: String) {
        postValueSafely(
            guestCountLabelState,
            value
                .replace(" guests", "")
                .replace(" guest", "")
        )
    }

    fun selectGuestCount(index: Int) {
        guestCountState.set(guestOptions[index])
    }

    /**
     * Returns -1 when the current text is not exactly one of the options.
     */
    fun getGuestIndex() = guestOptions.indexOf(guestCountState.get())

    fun submitGuests() {
        popBackStack()
    }
}
