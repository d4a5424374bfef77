/*
 * Carries the starting values for a basket product (ids, chosen option ids, quantity, instructions
 * and name) as a Parcelable value, with equals and hashCode rewritten together so both use the
 * same four fields.
 */
package com.normerio.domain.model.productdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasketProductDefaults(
    val productId: Long? = null,
    val basketProductId: Long? = null,
    val selectedOptions: LongArray? = null,
    val preSelectedQuantity: Int = 1,
    val specialInstructions: String = "",
    val name: String = ""
): Parcelable {

    // Equality ignores productId and name; options are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketProductDefaults) return false
        if (basketProductId != other.basketProductId) return false
        // A null array equals only another null array, and two non-null arrays must hold the same
        // ids in the same order.
        if (selectedOptions != null) {
            if (other.selectedOptions == null) return false
            if (!selectedOptions.contentEquals(other.selectedOptions)) return false
        } else if (other.selectedOptions != null) return false
        if (preSelectedQuantity != other.preSelectedQuantity) return false
        if (specialInstructions != other.specialInstructions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = basketProductId?.hashCode() ?: 0
        // contentHashCode gives arrays with equal content the same hash, matching the
        // contentEquals check above.
        result = 31 * result + (selectedOptions?.contentHashCode() ?: 0)
        result = 31 * result + preSelectedQuantity
        result = 31 * result + specialInstructions.hashCode()
        return result
    }
}
