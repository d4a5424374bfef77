/*
 * View holder for a header row: bind hands the SideCategoryItem to data binding, and containerView
 * exposes the binding root for LayoutContainer view lookups.
 */
package app.ui.options

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding4
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.SideCategoryItem

/**
 * ViewHolder for a [SideCategoryItem]
 */

class ItemViewHolder(private val binding: HeaderBinding4) : RecyclerView.ViewHolder(binding.root),
    LayoutContainer {

    override val containerView: View
        get() = binding.root

    fun bind(item: SideCategoryItem) {
        binding.viewModel = item
    }
}
