/*
 * Wraps one delivery address for a selectable list and renders it as a multi-line text block. It
 * also exposes the address id, whether it is the default, and a selection flag that callers set.
 */
package app.address

import androidx.lifecycle.ViewModel
import app.delivery.DeliveryAddressViewModel as HandoffViewModel
import com.normerio.domain.model.DeliveryAddress

class DeliveryAddressViewModel(
    private val parentViewModel: HandoffViewModel,
    deliveryAddress: DeliveryAddress
) : ViewModel() {
    var isSelected: Boolean = false
    private val specialInstructions: String?
        get() = deliveryAddress.specialInstructions
    private val hasSpecialInstructions: Boolean
        get() = !specialInstructions.isNullOrBlank()

    val formattedAddress: String
        get() {
            // For example, street 1 Main St, city Springfield and zip 12345 give 1 Main St, a line
            // break, then Springfield 12345. A missing street or city becomes empty text.
            val builder = StringBuilder()
            builder.append(deliveryAddress.streetAddress ?: "")
            builder.append("\n")
            builder.append(deliveryAddress.city ?: "")
            builder.append(" ")
            builder.append(deliveryAddress.zipcode)
            // Adds a third line only when the instructions are not blank, so text made only of
            // spaces adds nothing.
            if (hasSpecialInstructions) {
                builder.appendLine()
                builder.append(specialInstructions.orEmpty())
            }
            return builder.toString()
        }

    /**
     * Only an explicit true counts as default.
     */
    val isDefaultAddress: Boolean
        get() = deliveryAddress.isDefault == true

    val addressId
        get() = deliveryAddress.id

    val deliveryAddress = deliveryAddress
}
