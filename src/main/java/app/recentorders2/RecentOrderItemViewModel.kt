package app.recentorders2

import androidx.annotation.DrawableRes
import app.base.BaseViewModel
import app.navigation.resolveImageUrl
import com.normerio.R
import com.normerio.domain.logic.formatLoyaltyRewardExpirationDate
import com.normerio.domain.logic.timePlacedToDateTime
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderProduct
import java.util.Locale

/** ViewModel for an individual recent order item in the list. */
class RecentOrderItemViewModel(
  private val parentViewModel: RecentOrdersViewModel,
  private val order: RecentOrder
) : BaseViewModel(parentViewModel.getApplication()) {

  /** Formatted date the order was placed. */
  private val expirationDate = order.timePlacedToDateTime().formatLoyaltyRewardExpirationDate()

  /** Delivery mode display text. */
  private val deliveryMode =
    order.deliverymode
      ?.name
      ?.lowercase(Locale.ROOT)
      ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

  /**
   * Subtitle combining the formatted order date and delivery mode.
   */
  val subtitle: String = "$expirationDate | ${deliveryMode}"

  /**
   * Total cost display text.
   */
  val totalText: String = "Order total - " + "$" + order.total

  /**
   * Products in this order.
   */
  val orderedProducts = order.recentOrderProducts

  /**
   * Unavailable products in this order.
   */
  val unavailableProducts = order.unavailableProducts

  /**
   * Image URL for the first product in the order.
   */
  val productImagePath = buildProductImagePath(orderedProducts)

  /**
   * Yields null for a null or empty product list; otherwise only the first product's images are
   * resolved, looked up by name with "" when the name is null.
   */
  private fun buildProductImagePath(recentProducts: List<RecentOrderProduct>?): String? {
    return if (recentProducts.isNullOrEmpty()) {
      null
    } else {
      val product = recentProducts.first()

      // An unknown product name resolves against an empty image list rather than failing.
      resolveImageUrl(
        null,
        parentViewModel.menuService.getProductImagesByName(product.name ?: "") ?: emptyList(),
        parentViewModel.menuService.imagePathFlow.value
      )
    }
  }

  /**
   * Every item shows the same badge regardless of the order's contents.
   */
  @DrawableRes val imageResId: Int = R.drawable.lunch_badge

  /**
   * Reorder handling lives in the parent so loading, request and analytics state is shared across
   * all items.
   */
  fun onReorderClick() {
    parentViewModel.reorder(order)
  }
}
