/*
 * Backs an address action button: its label comes from one of two string resources, picked by the
 * change-address flag, and each click is passed to the supplied callback.
 */
package app.address

import android.content.Context
import androidx.lifecycle.ViewModel
import app.delivery.DeliveryAddressViewModel as HandoffViewModel
import com.normerio.NormerioApplication
import com.normerio.R

class AddressActionViewModel(
    private val parentViewModel: HandoffViewModel,
    private val isChangeAddress: Boolean = false,
    private val onClicked: () -> Unit
) : ViewModel() {

    /**
     * Looked up on each read through the parent's application, so no Context is kept here.
     */
    private val context: Context
        get() = parentViewModel.getApplication<NormerioApplication>().applicationContext

    val buttonLabel: String
        get() {
            val resId = if (isChangeAddress) {
                R.string.change_delivery_address
            } else {
                R.string.delivery_service
            }
            return context.getString(resId)
        }

    fun onClick() {
        onClicked()
    }
}
