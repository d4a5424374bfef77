package app.ui.options

import android.text.InputFilter
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.LoginFormBinding
import app.ui.binding2.ImageViewBindings
import app.ui.binding2.setFavoriteButtonText
import options.ModifierOptionHolder
import ui.productoptions.ProductDetailsItem

/**
 * The row under the options: the product's details. Its two fields write the special instructions
 * and the name the item is for (the allergy notes) back to the product, up to the restaurant's
 * length limit, and show what a product edited from the bag already holds. Its favourite button follows
 * the product's favourite state as the screen hands it on.
 */
class FooterViewHolder(binding: LoginFormBinding) : BindingViewHolder<ProductDetailsItem, LoginFormBinding>(binding),
    ModifierOptionHolder {
    private var item: ProductDetailsItem? = null

    init {
        binding.passwordInput.doAfterTextChanged { item?.setSpecialInstructions(it.toString()) }
        binding.emailInput.doAfterTextChanged { item?.setAllergyNotes(it.toString()) }
    }

    fun bind(item: ProductDetailsItem) {
        this.item = null
        binding.viewModel = item
        val limit = item.instructionCharLimit.toIntOrNull()?.let { arrayOf<InputFilter>(InputFilter.LengthFilter(it)) } ?: emptyArray()
        binding.passwordInput.filters = limit
        binding.emailInput.filters = limit
        if (binding.passwordInput.text.toString() != item.specialInstructions) binding.passwordInput.setText(item.specialInstructions)
        if (binding.emailInput.text.toString() != item.allergyNotes) binding.emailInput.setText(item.allergyNotes)
        this.item = item
    }

    override fun updateEnabled(isEnabled: Boolean) = with(ImageViewBindings) {
        binding.leadingIcon.setFavoriteIcon(isEnabled)
        binding.actionText.setFavoriteButtonText(isEnabled)
    }
}
