/*
 * Receives the OptionUiModel that was clicked. As a fun interface it can be given as a lambda.
 */
package app.selection

import ui.productoptions.OptionUiModel

fun interface OptionClickListener {
    fun onOptionClick(option: OptionUiModel)
}
