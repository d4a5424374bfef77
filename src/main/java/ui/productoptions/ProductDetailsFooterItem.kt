/*
 * A footer row with the add-to-cart view type. A click goes to the manager's parent and is ignored
 * until the manager is initialized.
 */
package ui.productoptions

import app.selection.ProductDetailViewModel
import com.normerio.domain.logic.ADD_TO_CART_ID

class ProductDetailsFooterItem : BaseDetailItem() {
    override val viewType: Long get() = ADD_TO_CART_ID
    private lateinit var detailsManager: ProductDetailViewModel

    fun onFooterClick() {
        if (!::detailsManager.isInitialized) return
        detailsManager.parent?.onAddToCartClick()
    }
}
