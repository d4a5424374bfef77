/*
 * Holds the store details and picker type that a picker screen shows, and routes its two actions:
 * dialing goes to the party-size view model, and confirming passes the selected text to the
 * callback.
 */
package app.pickers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.normerio.domain.model.reservation.PickerType

class PickerDetailsState(
    val storeName: String?,
    val address: String?,
    private val telephone: String?,
    private val typeSelection: PickerType?,
    private val callback: ((String) -> Unit)? = null,
    private val partySizeSelectionViewModel: PartySizeViewModel? = null,
    val selectedPickText: MutableLiveData<String>? = null,
    val isSoldOutSelection: MutableLiveData<Boolean>? = null
) : ViewModel() {

    val isPartySize: Boolean
        get() = typeSelection == PickerType.PARTY_SIZE

    fun dialTelephone() {
        partySizeSelectionViewModel?.dialPhoneNumber(telephone.toString())
    }

    /**
     * A null selectedPickText or value reaches the callback as the string "null"; with no
     * callback, nothing happens.
     */
    fun onSelectionConfirmed() {
        callback?.invoke(selectedPickText?.value.toString())
    }
}
