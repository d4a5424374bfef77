package ui.productoptions

import app.selection.ProductDetailViewModel

class ProductDetailsFooterItem : BaseDetailItem() {
    override val viewType: Long get() = 5L
    private lateinit var detailsManager: ProductDetailViewModel

    /**
     * Does nothing when the view model's host is null.
     */
    fun onFooterClick() {
        if (!::detailsManager.isInitialized) return
        detailsManager.parent?.onAddToCartClick()
    }
}
