package app.ui.options

import app.ui.binding.LoginFormBinding
import ui.productoptions.ProductDetailsItem

/** The row under the options: the product's details (special instructions). */
class FooterViewHolder(binding: LoginFormBinding) : BindingViewHolder<ProductDetailsItem, LoginFormBinding>(binding) {

    fun bind(item: ProductDetailsItem) {
        binding.viewModel = item
    }
}
