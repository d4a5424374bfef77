/*
 * Row holder for a RadioPairBinding layout: bind sets the row model and the click listener as data
 * binding variables, and containerView exposes the root for LayoutContainer lookups.
 */
package app.ui.options

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selection.OptionClickListener
import app.ui.binding.RadioPairBinding
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.DetailViewModel

/**
 * Binds a [DetailViewModel] row together with its click callbacks.
 */
internal class OptionRowViewHolder(private val binding: RadioPairBinding) :
    RecyclerView.ViewHolder(binding.root),
    LayoutContainer {

    override val containerView: View
        get() = binding.root

    fun bind(
        uiModel: DetailViewModel,
        callbacks: OptionClickListener
    ) {
        binding.detailViewModel = uiModel
        binding.selectionViewModel = callbacks
    }
}
