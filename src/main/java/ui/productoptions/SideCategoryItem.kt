/*
 * Shows one side category in a carousel, titled by the category name and keyed by its id, and
 * passes taps on to the listener.
 */
package ui.productoptions

import android.view.View
import app.carousel.CarouselUiModel
import app.selection.ItemActionListener

class SideCategoryItem(
    private val optionGroupItem: OptionGroupItem,
    private val sideCategoryModel: SideCategoryModel,
    private val callbacks: ItemActionListener?
) : CarouselUiModel(sideCategoryModel.category.category, sideCategoryModel.category.id) {

    override fun onItemSelected(itemId: Long, itemPosition: Int) {
        optionGroupItem.selectedSideCategoryOptionId = itemId
        callbacks?.onCategorySelected(itemId)
    }

    override fun scrollToView(view: View) {
        // Ignores the view and passes this item's id, so scrolling is left to the listener.
        callbacks?.onCategoryClick(getItemId())
    }
}
