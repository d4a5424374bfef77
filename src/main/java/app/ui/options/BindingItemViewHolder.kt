/*
 * Holds one list row built from a BaseListItemBinding; bind hands the DetailViewModel to the
 * binding, and containerView exposes the binding's root view for LayoutContainer.
 */
package app.ui.options

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseListItemBinding
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.DetailViewModel

class BindingItemViewHolder(private val binding: BaseListItemBinding) :
    RecyclerView.ViewHolder(binding.root), LayoutContainer {

    override val containerView: View
        get() = binding.root

    fun bind(uiModel: DetailViewModel) {
        binding.viewModel = uiModel
    }
}
