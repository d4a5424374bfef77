/*
 * Section header row that may own child items and carries optional click callbacks set after
 * construction. The subtitle flag is stored as the base secondary flag.
 */
package app.ui.list

import com.normerio.domain.util.isNotNullOrEmpty

class SectionItem(subheader: String, subtitle: Boolean,  private val items: List<BaseItem>? = null) : BaseItem(subheader, subtitle) {

    /**
     * Both callbacks are null until set, so the invoke methods do nothing and return null before
     * that.
     */
    private var onHeaderClick: (() -> Unit)? = null
    private var onItemPositionClick: ((Int) -> Unit)? = null

    fun hasItems(): Boolean {
        // False for both a null list and an empty list.
        return items.isNotNullOrEmpty()
    }

    fun getItems(): List<BaseItem> {
        // A null list becomes an empty list, so callers never receive null.
        return items.orEmpty()
    }

    fun invokeHeaderClick() = onHeaderClick?.invoke()

    fun invokeItemClick(position: Int) = onItemPositionClick?.invoke(position)

    fun setHeaderClickListener(event: () -> Unit) {
        onHeaderClick = event
    }

    fun setItemClickListener(event: (position: Int) -> Unit) {
        onItemPositionClick = event
    }

    fun getSubheader(): String {
        return getPrimaryMessage()
    }

    fun isSubtitle(): Boolean {
        return isSecondaryMessage()
    }
}
