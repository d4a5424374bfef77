/*
 * Computes display values from a RecentOrderProduct once, when it is constructed. A null name
 * becomes empty, and a null quantity shows as "1". The choices text is built from the product's
 * choices and special instructions, and hasChoices is false when that text is null or empty.
 */
package app.recentorders3

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.lifecycle.ViewModel
import app.basket.state.ChoiceTextFormatter
import com.normerio.domain.model.RecentOrderProduct
import com.normerio.domain.util.formatMoney

class RecentOrderItemModel(
    recentOrderProduct: RecentOrderProduct,
    context: Context,
) : ViewModel() {

    val name = recentOrderProduct.name.orEmpty()
    val formattedPrice = recentOrderProduct.totalCost.formatMoney()
    val quantityText = (recentOrderProduct.quantity ?: 1).toString()
    val imageUrl: String? = recentOrderProduct.image
    val choicesText = buildChoicesText(recentOrderProduct, context)
    val hasChoices = !choicesText.isNullOrEmpty()

    private fun buildChoicesText(item: RecentOrderProduct, context: Context): SpannableStringBuilder? {
        // The formatter gets the context through a lambda rather than as a direct argument.
        return ChoiceTextFormatter { context }
            .buildRecentOrderText(item.choices, item.specialInstructions)
    }

}
