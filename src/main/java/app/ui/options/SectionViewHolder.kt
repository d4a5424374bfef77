/*
 * Holder that puts a ProductHeaderItem into a HeaderBinding as its viewModel.
 */
package app.ui.options

import app.ui.binding.HeaderBinding

class SectionViewHolder(
    binding: HeaderBinding
) : BindingViewHolder<ui.productoptions.ProductHeaderItem, HeaderBinding>(binding) {

    fun bind(uiModel: ui.productoptions.ProductHeaderItem) {
        binding.viewModel = uiModel
    }
}
