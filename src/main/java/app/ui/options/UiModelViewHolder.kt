/*
 * Holder that binds an ImageItem into a ProductImageBinding for display.
 */
package app.ui.options

import app.ui.binding.ProductImageBinding
import ui.productoptions.ImageItem

class UiModelViewHolder(binding: ProductImageBinding) : BindingViewHolder<ImageItem, ProductImageBinding>(binding) {

    fun bind(uiModel: ImageItem) {
        binding.item = uiModel
    }
}
