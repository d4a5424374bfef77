/*
 * Two-line text row that flags itself as both the top and the bottom item.
 */
package app.ui.list

class TextItem(
    primaryText: String, private val secondaryText: String, colorDivider: Int
) : BaseListItem(primaryText, isTopItem = true, isBottomItem = true, colorDivider = colorDivider) {

    fun getPrimaryText(): String {
        return getPrimaryMessage()
    }

    fun getSecondaryText(): String {
        return secondaryText
    }
}
