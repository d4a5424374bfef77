/*
 * Keeps the chosen occasion for a picker screen in an ObservableField that starts on the first
 * entry of occasions. A saved choice is posted once through a single-fire event, and selectedIndex
 * is worked out by searching for the current value in occasions.
 */
package app.reservation5

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class OccasionViewModel(app: Application) : BaseViewModel(app) {
	val occasions = arrayOf(
		"None",
		"Birthday",
		"Anniversary",
		"Graduation",
		"Other"
	)

	val selectedOccasion = ObservableField<String>(occasions[0])
	/**
	 * This is -1 when setSelectedOccasion stored text that is not one of the five entries.
	 */
	val selectedIndex: Int get() = occasions.indexOf(selectedOccasion.get())

	private val _occasionResult = LiveEvent<String>()
	val occasionResult: LiveData<String> = _occasionResult

	fun setSelectedOccasion(value: String) {
		selectedOccasion.set(value)
	}

	fun saveOccasion(value: String) {
		postValueSafely(_occasionResult, value)
	}

	fun selectOccasionAt(index: Int) {
		// index must be 0 to 4, or the array access throws.
		selectedOccasion.set(occasions[index])
	}

	fun close() {
		popBackStack()
	}
}
