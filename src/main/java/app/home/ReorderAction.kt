/*
 * Models the three reorder button actions, each passing its label up as shared display text.
 */
package app.home

sealed class ReorderAction(val text: String) {
    data class CancelAction(val label: String) : ReorderAction(label)
    data class ViewMenuAction(val label: String) : ReorderAction(label)
    data class AddToBagAction(val label: String) : ReorderAction(label)
}
