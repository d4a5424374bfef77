package app.selection

import ui.productoptions.BaseDetailItem
import ui.productoptions.ButtonsViewModel
import ui.productoptions.ImageItem
import ui.productoptions.OptionGroupItem

/**
 * Stateless logic that computes the most specific DiffUtil change payload
 * for a pair of old/new [BaseDetailItem] instances.
 */
object ProductItemChangeCalculator {

    /**
     * Determines the most specific change payload between [oldItem] and [newItem].
     *
     * Rules (evaluated in order):
     * 1. Different concrete types → [ItemChangePayload.FullRebind]
     * 2. Both OptionGroupItem:
     *    a. Fully equal → [ItemChangePayload.Unchanged]
     *    b. Different optionGroupType → [ItemChangePayload.FullRebind]
     *    c. Same type, different options → [ItemChangePayload.OptionSelectionChanged]
     *    d. Same type, same options (but different equality) → [ItemChangePayload.Unchanged]
     * 3. Both ButtonsViewModel, different quantity → [ItemChangePayload.QuantityChanged]
     * 4. Both ButtonsViewModel, same quantity → [ItemChangePayload.Unchanged]
     * 5. Both ImageItem → [ItemChangePayload.ImageChanged]
     * 6. All other same-type items → [ItemChangePayload.Unchanged]
     */
    fun computePayload(newItem: BaseDetailItem, oldItem: BaseDetailItem): ItemChangePayload {
        // This compares exact runtime classes, so two different subclasses always get a full
        // rebind.
        if (newItem::class != oldItem::class) return ItemChangePayload.FullRebind

        if (newItem is OptionGroupItem && oldItem is OptionGroupItem) {
            // Full equality is checked first, so identical groups skip the field checks.
            if (newItem == oldItem) return ItemChangePayload.Unchanged
            val newType = newItem.optionGroupType
            val oldType = oldItem.optionGroupType
            // A type change means a different holder and layout, so only a full rebind fits.
            if (newType != oldType) return ItemChangePayload.FullRebind
            if (newItem.options != oldItem.options) return ItemChangePayload.OptionSelectionChanged
            // The options are equal but other fields differ, and those differences are not
            // rebound.
            return ItemChangePayload.Unchanged
        }

        if (newItem is ButtonsViewModel && oldItem is ButtonsViewModel) {
            return if (newItem.quantity != oldItem.quantity) {
                ItemChangePayload.QuantityChanged
            } else {
                ItemChangePayload.Unchanged
            }
        }

        // Two image items reaching here always report ImageChanged, because this runs only after
        // their contents compared unequal.
        if (newItem is ImageItem && oldItem is ImageItem) {
            return ItemChangePayload.ImageChanged
        }

        return ItemChangePayload.Unchanged
    }
}
