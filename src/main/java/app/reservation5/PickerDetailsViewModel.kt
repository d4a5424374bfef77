/*
 * Holds a store's name, address and telephone for a picker dialog and passes actions to the
 * optional view models it was given. The phone request goes to each party-size view model that was
 * passed in, and selection goes to the onSelect callback.
 */
package app.reservation5

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.reservation.ui2.GuestCountViewModel
import com.normerio.domain.model.reservation.PickerType

class PickerDetailsViewModel(
	val storeName: String?,
	val address: String?,
	private val telephone: String?,
	private val pickerType: PickerType?,
	private val onSelect: ((String) -> Unit)? = null,
	private val partySizeSelectionViewModel: PartySizeViewModel? = null,
	private val openTablePartySizeViewModel: GuestCountViewModel? = null,
	val selectedPickText: ObservableField<String>? = null,
) : ViewModel() {
	/**
	 * This is false when pickerType is null.
	 */
	fun isPartySize(): Boolean = pickerType == PickerType.PARTY_SIZE

	fun notifyTelephoneChanged() {
		// Safe calls mean only the view models that were passed in are asked to dial. Passing both
		// makes the request twice.
		openTablePartySizeViewModel?.dialPhoneNumber(telephone.toString())
		partySizeSelectionViewModel?.dialPhoneNumber(telephone.toString())
	}

	fun invokeSelectCallback(): Unit? {
		// Returns null when no onSelect was given, and Unit once it has run.
		return onSelect?.invoke(selectedPickText?.get().toString())
	}
}
