/*
 * Holds one two-option row of a group, with mutable checked flags that the setters update in
 * place.
 */
package ui.productoptions

/**
 * One row of a checkbox or radio option group: the group's options two by two, with their
 * checked state. The second option is absent on the last row of an odd-sized group.
 */
data class DetailViewModel(
    val firstOption: OptionUiModel,
    val secondOption: OptionUiModel?,
    var isFirstChecked: Boolean,
    var secondChecked: Boolean?,
    val optionGroupItem: OptionGroupItem,
) {
    val first: OptionUiModel get() = firstOption
    val second: OptionUiModel? get() = secondOption
    val isSecondVisible: Boolean get() = secondOption != null

    fun setFirstSelected(selected: Boolean) {
        isFirstChecked = selected
    }

    /**
     * On a row with no second option the call is ignored, so secondChecked keeps its value,
     * possibly null.
     */
    fun setSecondSelected(selected: Boolean) {
        if (secondOption != null) secondChecked = selected
    }
}
