package app.selection

import ui.productoptions.OptionUiModel

/**
 * Represents a request to select options, either by index or by a list of options.
 */
sealed class SelectionRequest {
    /**
     * The index refers to a single option position.
     */
    class ByIndex(val optionIndex: Int) : SelectionRequest()
    class ByOptions(val options: List<OptionUiModel>) : SelectionRequest()
}
