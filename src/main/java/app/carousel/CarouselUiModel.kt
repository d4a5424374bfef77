/*
 * Holds a carousel entry's name and id, plus a selected flag that only setSelected writes.
 * Subclasses react to selection in onItemSelected, and scrollToView requires the view's parent to
 * be a CarouselRecyclerView.
 */
package app.carousel

import android.view.View

abstract class CarouselUiModel(
    private val itemName: String,
    private val itemId: Long
) {

    fun getItemId() = itemId

    fun getName() = itemName

    abstract fun onItemSelected(itemId: Long, itemPosition: Int)

    var selected = false
        private set
        get() = field

    fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    open fun scrollToView(view: View) {
        (view.parent as CarouselRecyclerView).scrollChildToCenter(view)
    }

}
