/*
 * Adds top and bottom position flags and a divider colour to BaseItem; the secondary flag is never
 * passed here, so it stays false.
 */
package app.ui.list

abstract class BaseListItem(
    primaryMessageString: String,
    private val isTopItem: Boolean,
    private val isBottomItem: Boolean,
    private val colorDivider: Int
) : BaseItem(primaryMessageString) {

    fun getColorDivider(): Int {
        return colorDivider
    }

    fun isBottomItem(): Boolean {
        return isBottomItem
    }

    fun isTopItem(): Boolean {
        return isTopItem
    }
}
