/*
 * Carousel adapter for SideCategoryItems that shows headers without per-item selection. Each
 * holder is bound with its item alone, and list updates are diffed by equality.
 */
package app.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.carousel.CarouselAdapter
import app.ui.binding.HeaderBinding4
import app.ui.options.ItemViewHolder
import ui.productoptions.SideCategoryItem

internal class OptionAdapter : CarouselAdapter<SideCategoryItem, ItemViewHolder>(
    diffCallback = OptionDiffCallback()
) {
    init {
        setHasStableIds(true)
    }

    /**
     * Turns off the base adapter's single-selection mode for these rows.
     */
    override val enableSingleSelection: Boolean get() = false

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(HeaderBinding4.inflate(LayoutInflater.from(parent.context)))

    /**
     * Both checks use equality, so any edited item is replaced, not updated in place.
     */
    class OptionDiffCallback : DiffUtil.ItemCallback<SideCategoryItem>() {

        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(
            oldItem: SideCategoryItem,
            newItem: SideCategoryItem
        ): Boolean {
            return newItem == oldItem
        }

        override fun areContentsTheSame(
            oldItem: SideCategoryItem,
            newItem: SideCategoryItem
        ): Boolean {
            return newItem == oldItem
        }
    }
}
