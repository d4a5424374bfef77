/*
 * Card row in a carousel that reports its selection key to the selection library and renders the
 * tracker's state through data binding.
 */
package app.ui.options

import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselSelectionBinder
import app.ui.binding.CardBinding2
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.OptionItem

class SelectableItemViewHolder(private val binding: CardBinding2) :
    RecyclerView.ViewHolder(binding.root),
    LayoutContainer,
    CarouselSelectionBinder<OptionItem> {

    override val containerView: View
        get() = binding.root

    override val tracker: ItemDetailsLookup.ItemDetails<Long>
        get() = object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition(): Int = adapterPosition
            // The key is the adapter's stable id, so the adapter needs stable ids; without them,
            // itemId is NO_ID.
            override fun getSelectionKey(): Long = itemId
        }

    override fun bind(
        item: OptionItem,
        snapPositionItem: Long?,
        selectedByTracker: Boolean?
    ) {
        binding.apply {
            // Only an explicit true expands and highlights the card; false or null leave both off.
            expanded = selectedByTracker == true
            selectedState = selectedByTracker == true
            this.item = item
        }
    }
}
