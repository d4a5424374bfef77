/*
 * Carousel adapter for OptionItems that allows a single selection. Each row gets its item, the
 * base adapter's selectedId and the tracker's selection state for that item's id. Stable ids come
 * from each item's own getItemId.
 */
package app.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.ui.binding.PromoBannerBinding
import app.ui.options.SelectableItemViewHolder2 as ListItemViewHolder
import ui.productoptions.OptionItem

internal class ListItemAdapter : CarouselAdapter<OptionItem, ListItemViewHolder>(
    diffCallback = ItemDiffCallback()
) {
    init {
        // Must be set before an observer is attached, or RecyclerView throws; it goes with the
        // getItemId override below.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) =
        currentList.getOrNull(position)?.getItemId() ?: RecyclerView.NO_ID

    override val enableSingleSelection get() = true

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        val item = getItem(position)
        // Selection is looked up by item id, not by position, so it survives reordering.
        val isSelected = isSelectedByTracker(item.getItemId())

        holder.bind(item, selectedId, isSelected)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) =
        ListItemViewHolder(
            PromoBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Both checks use equality. An edited item therefore counts as a different item, and DiffUtil
     * reports a removal plus an insertion, not a change. The annotation silences the lint warning
     * about equality in DiffUtil.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<OptionItem>() {

        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(
            oldItem: OptionItem,
            newItem: OptionItem
        ) = newItem == oldItem

        override fun areContentsTheSame(
            oldItem: OptionItem,
            newItem: OptionItem
        ) = newItem == oldItem
    }
}
