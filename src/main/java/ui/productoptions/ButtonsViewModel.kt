/*
 * Models the quantity stepper row, deriving both buttons' enabled states and the shown number from
 * its fixed fields.
 */
package ui.productoptions

import app.selection.ProductDetailViewModel
import com.normerio.domain.logic.QUANTITY_ITEM_ID

/**
 * The quantity row: minus and plus step the quantity within [minQuantity]..[maxQuantity] and hand
 * it to the detail state, which rebuilds this row with the new quantity.
 */
class ButtonsViewModel(
    val quantity: Int,
    val minQuantity: Int,
    val maxQuantity: Int,
    val isEnabled: Boolean = true,
    private val productDetailsViewModel: ProductDetailViewModel? = null,
) : BaseDetailItem() {
    override val viewType: Long get() = QUANTITY_ITEM_ID

    /**
     * At the floor the minus button is off: quantity 1 with minQuantity 1 gives false, so
     * onNegativeClick does nothing.
     */
    val isNegativeEnabled: Boolean get() = isEnabled && quantity > minQuantity
    val isPositiveEnabled: Boolean get() = isEnabled && quantity < maxQuantity
    val message: String get() = quantity.toString()

    fun onNegativeClick() {
        // With no detail view model given, the click changes nothing.
        if (isNegativeEnabled) productDetailsViewModel?.setQuantity(quantity - 1)
    }

    fun onPositiveClick() {
        if (isPositiveEnabled) productDetailsViewModel?.setQuantity(quantity + 1)
    }
}
