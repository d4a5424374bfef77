/*
 * A list row whose label is the primary message and whose click runs the lambda given at
 * construction.
 */
package app.ui.list

class ButtonItem(
    isTopItem: Boolean,
    isBottomItem: Boolean,
    buttonText: String,
    colorDivider: Int,
    private val onClick: () -> Unit
) : BaseListItem(buttonText, isTopItem, isBottomItem, colorDivider) {

    fun getButtonText(): String {
        return getPrimaryMessage()
    }

    fun performClick() {
        onClick()
    }
}
