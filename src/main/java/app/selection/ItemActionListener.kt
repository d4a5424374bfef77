package app.selection

/**
 * Defines a listener for the option carousel's category bar and options: a category or option
 * that is selected, clicked or shown again scrolls the other list, or its own, to match.
 */
interface ItemActionListener {
    /**
     * Each callback receives the item's id rather than its position.
     */
    fun showSelectedOption(itemId: Long)
    fun onCategorySelected(itemId: Long)
    fun onCategoryClick(itemId: Long)
    fun showSelectedCategory(itemId: Long)
    fun onOptionSelected(itemId: Long)
}
