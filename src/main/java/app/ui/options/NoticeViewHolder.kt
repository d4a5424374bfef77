/*
 * Holder that binds a ButtonsViewModel to a ConfirmDialogBinding through the binding's
 * bindViewModel.
 */
package app.ui.options

import app.ui.binding.ConfirmDialogBinding
import ui.productoptions.ButtonsViewModel

class NoticeViewHolder(
    binding: ConfirmDialogBinding
) : BindingViewHolder<ButtonsViewModel, ConfirmDialogBinding>(binding) {

    fun bind(uiModel: ButtonsViewModel) {
        binding.bindViewModel(uiModel)
    }
}
