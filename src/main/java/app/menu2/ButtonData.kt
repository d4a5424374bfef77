/*
 * Holds one menu button's test tag, label, optional icons and click action.
 */
package app.menu2

internal data class ButtonData(
    val id: String,
    val text: String,
    val iconResId: Int? = null,
    val iconLock: Int? = null,
    val onClick: (() -> Unit)? = null
)
