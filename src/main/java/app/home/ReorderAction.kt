package app.home

/**
 * Each subclass passes its label up as text, so callers can read the displayed text without
 * matching on the subclass.
 */
sealed class ReorderAction(val text: String) {
    data class Cancel(val label: String) : ReorderAction(label)
    data class ViewMenu(val label: String) : ReorderAction(label)
    data class AddToBag(val label: String) : ReorderAction(label)
}
