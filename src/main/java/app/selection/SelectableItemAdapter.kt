/*
 * Carousel adapter for OptionItems shown as cards, with single selection. A row's selected state
 * comes from the tracker by item id, together with the base adapter's selectedId. Stable ids come
 * from the items themselves, and diffs use equality.
 */
package app.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.ui.binding.CardBinding2
import app.ui.options.SelectableItemViewHolder
import ui.productoptions.OptionItem

internal class SelectableItemAdapter : CarouselAdapter<OptionItem, SelectableItemViewHolder>(
    diffCallback = ItemDiffCallback()
) {
    init {
        // Has to be set before observers attach; it is backed by the getItemId override.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) =
        currentList.getOrNull(position)?.getItemId() ?: RecyclerView.NO_ID

    /**
     * Limits the base adapter's selection to one item at a time.
     */
    override val enableSingleSelection: Boolean get() = true

    override fun onBindViewHolder(holder: SelectableItemViewHolder, position: Int) {
        val item = getItem(position)
        // The tracker is keyed by item id, so selection follows the item when positions shift.
        val isSelected = isSelectedByTracker(item.getItemId())

        holder.bind(item, selectedId, isSelected)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableItemViewHolder {
        // The parent is given for layout params, and RecyclerView handles the attaching.
        return SelectableItemViewHolder(
            CardBinding2.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Equality drives both checks, so an edited card is diffed as a remove and an insert.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<OptionItem>() {

        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(
            oldItem: OptionItem,
            newItem: OptionItem
        ): Boolean = newItem == oldItem

        override fun areContentsTheSame(
            oldItem: OptionItem,
            newItem: OptionItem
        ): Boolean = newItem == oldItem
    }
}
