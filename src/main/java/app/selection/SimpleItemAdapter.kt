/*
 * Plain list adapter for DetailViewModel rows, with no selection or stable ids. Each row is
 * inflated against its parent and bound with its item.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.BaseListItemBinding
import app.ui.options.BindingItemViewHolder as DetailViewHolder
import ui.productoptions.DetailViewModel

/**
 * Diffing relies on DetailDiffCallback to decide which rows changed.
 */
internal class SimpleItemAdapter : ListAdapter<DetailViewModel, DetailViewHolder>(DetailDiffCallback()) {

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DetailViewHolder = DetailViewHolder(BaseListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
