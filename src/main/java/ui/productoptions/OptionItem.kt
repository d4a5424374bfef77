/*
 * Adapts an option model into a carousel entry titled by the option name, or by an empty string
 * when there is none, and exposes the option's high-sodium label and its image.
 */
package ui.productoptions

import app.carousel.CarouselUiModel
import app.selection.ItemActionListener
import com.normerio.domain.logic.imageUrlFromMetaData

class OptionItem(val optionUiModel: OptionUiModel, private val callbacks: ItemActionListener?) :
    CarouselUiModel(optionUiModel.option.name ?: "", optionUiModel.option.id) {
    val imageUrl: String? = optionUiModel.option.imageUrlFromMetaData()
    private val menuItemLabel = optionUiModel.option.menuItemLabels?.find { it.code == "NYCHighSodium" }
    val isHighSodium =  menuItemLabel != null
    val labelName get() = menuItemLabel?.name
    val labelImageUrl get() = menuItemLabel?.images?.firstOrNull {
        it.groupName?.contains("mobile-app-large") ?: false
    }?.url

    /**
     * Records the picked id on the owning group before notifying the listener, so the group
     * already holds it when the callback runs.
     */
    override fun onItemSelected(itemId: Long, itemPosition: Int) {
        optionUiModel.optionGroupItem.selectedOptionId = itemId
        callbacks?.onOptionSelected(itemId)
    }
}
