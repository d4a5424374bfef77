/*
 * Every value is worked out once, from the type and subtotal, when the model is built. The
 * subtotal is not kept, so a new subtotal needs new models.
 */
package app.checkout

import com.normerio.domain.logic.calculateTip
import com.normerio.domain.logic.isCustomType
import com.normerio.domain.logic.toWholePercent
import com.normerio.domain.model.TipPercentageType
import com.normerio.domain.util.formatMoney

/**
 * One tip button of the checkout screen (the tip_button layout): a preset percent of the subtotal,
 * or the custom tip, whose button shows only its label. Clicking it selects it in [parent].
 */
class TipUiModel(
    val type: TipPercentageType,
    subTotal: Float,
    var isSelected: Boolean,
    private val parent: CheckoutViewModel,
) {
    /**
     * subtitle is this amount formatted as money; isActive is simply whether the type is the
     * custom one.
     */
    val amount = type.calculateTip(subTotal)
    val isActive = type.isCustomType()
    /**
     * The number from toWholePercent with a percent sign added; a result of 18 gives "18%".
     */
    val title = "${type.toWholePercent()}%"
    val subtitle = formatMoney(amount)

    /**
     * Passes this model to the view model's selectTip; isSelected is not changed here.
     */
    fun select(shouldNavigate: Boolean) = parent.selectTip(this, shouldNavigate)
}
