/*
 * Holds one basket line's display data and forwards its remove, update and edit actions to the
 * CheckoutViewModel it keeps a reference to. Equality is overridden so that two models match when
 * their ids, quantity, name, options text and price match.
 */
package app.basket.state

import android.text.SpannableStringBuilder
import androidx.lifecycle.ViewModel
import com.normerio.domain.model.Choice

class BasketProductUiModel(
    val productId: Long,
    val basketProductId: Long,
    val quantity: Int,
    val name: String,
    val optionsDisplay: SpannableStringBuilder?,
    val optionData: List<Choice>,
    val price: Double,
    private val parentViewModel: CheckoutViewModel,
    val specialInstruction: String?,
    val isEditable: Boolean,
    val recipient: String?,
    val image: String?,
) : ViewModel() {
    val quantityText : String get() = "$quantity"

    /**
     * True only for a recipient that is neither null nor empty; it is computed once, at
     * construction.
     */
    val hasRecipient: Boolean = !recipient.isNullOrEmpty()
    val hasOptionsDisplay: Boolean = optionsDisplay.toString().isNotBlank()


    /**
     * Compares only productId, basketProductId, quantity, name, optionsDisplay and price;
     * optionData, specialInstruction, recipient, image and isEditable are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BasketProductUiModel
        return productId == other.productId &&
                basketProductId == other.basketProductId &&
                quantity == other.quantity &&
                name == other.name &&
                optionsDisplay == other.optionsDisplay &&
                price == other.price
    }

    /**
     * Hashes the same six fields as equals, so equal models always hash equally; keep both methods
     * in step when changing the compared fields.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + basketProductId.hashCode()
        result = 31 * result + quantity
        result = 31 * result + name.hashCode()
        result = 31 * result + (optionsDisplay?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        return result
    }

    fun removeFromBasket() {
        parentViewModel.confirmRemoveProduct(basketProductId)
    }

    /**
     * Re-sends this line's product id, quantity, choices, instruction, recipient and name to the
     * parent; the basketProductId is not passed.
     */
    fun updateBasketProduct() {
        parentViewModel.addProductWithOptions(productId, quantity, optionData, specialInstruction, recipient, name)
    }

    fun editOptions() {
        parentViewModel.editProduct(this)
    }
}
