/*
 * Row holder for the selectable carousel: bind puts the OptionItem into a PromoBannerBinding and
 * copies the tracker's selection into isEnabled, and tracker supplies the ItemDetails the
 * selection library uses to map a row to a position and key.
 */
package app.ui.options

import androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselSelectionBinder as SelectableItemBinder
import app.ui.binding.PromoBannerBinding
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.OptionItem

class SelectableItemViewHolder2(private val binding: PromoBannerBinding) :
    RecyclerView.ViewHolder(binding.root), LayoutContainer, SelectableItemBinder<OptionItem> {

    override val containerView: View
        get() = binding.root

    override fun bind(item: OptionItem, snapPositionItem: Long?, selectedByTracker: Boolean?) {
        with(binding) {
            // A null selectedByTracker leaves isEnabled as it was, including a value set by an
            // earlier bind of a recycled holder.
            selectedByTracker?.let {
                this.isEnabled = it
            }
            this.item = item
        }
    }

    override val tracker: ItemDetails<Long>
        get() = object : ItemDetails<Long>() {
            // Both values are read each time they are requested, so they follow the holder's
            // current adapter position and item id; the item id is the adapter's stable id and
            // serves as the Long selection key.
            override fun getPosition(): Int = adapterPosition
            override fun getSelectionKey(): Long = itemId
        }
}
