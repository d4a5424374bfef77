package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding3

/**
 * The reorder cards of a left carousel: one [ItemCardBinding3] row for each [ItemViewModel].
 */
class ItemAdapter : ListAdapter<ItemViewModel, ItemAdapter.ViewHolder>(ItemDiff()) {

    class ViewHolder(val binding: ItemCardBinding3) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setItemModel(getItem(position))
        holder.binding.executePendingBindings()
    }

    private class ItemDiff : DiffUtil.ItemCallback<ItemViewModel>() {
        override fun areItemsTheSame(oldItem: ItemViewModel, newItem: ItemViewModel) = oldItem.data == newItem.data
        override fun areContentsTheSame(oldItem: ItemViewModel, newItem: ItemViewModel) = oldItem.data == newItem.data
    }
}
