package app.selection

/**
 * Defines a listener for handling user interactions with CarouselItems,
 * such as selecting, deselecting, editing, or removing them.
 */
interface ItemActionListener {
    /**
     * Each callback receives the item's id rather than its position.
     */
    fun onItemClick(itemId: Long)
    fun onItemSelect(itemId: Long)
    fun onItemDeselect(itemId: Long)
    fun onItemEdit(itemId: Long)
    fun onItemRemove(itemId: Long)
}
