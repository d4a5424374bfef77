/*
 * Tracks the party size shown by a picker as text such as "3 guests" and finds its position in
 * guestOptions. A saved count is emitted once through a single-fire event. setGuestCount adds the
 * " guests" suffix and saveGuestCount removes it, so "4 guests" is posted as "4".
 */
package app.reservation5

import com.normerio.R
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class PartySizeViewModel(app: Application) : BaseViewModel(app) {
	val guestOptions = arrayOf(
		"2 guests",
		"3 guests",
		"4 guests",
		"5 guests",
		"6 guests"
	)

	/**
	 * The start value comes from the guestCount plurals resource with a quantity of 2.
	 * selectedIndex is 0 only if that text equals "2 guests" exactly, and -1 otherwise.
	 */
	val selectedGuests = ObservableField<String>(
		context.resources.getQuantityString(
			R.plurals.guestCount,
			"2".toInt(),
			"2".toInt())
	)
	val selectedIndex: Int get() = guestOptions.indexOf(selectedGuests.get())

	private val _guestResult = LiveEvent<String>()
	val guestResult: LiveData<String> = _guestResult

	fun setGuestCount(value: String) {
		selectedGuests.set("$value guests")
	}

	fun saveGuestCount(value: String) {
		postValueSafely(_guestResult, value.replace(" guests", ""))
	}

	fun selectGuestAt(index: Int) {
		// index must be 0 to 4, or the array access throws.
		selectedGuests.set(guestOptions[index])
	}

	fun close() {
		popBackStack()
	}
}
