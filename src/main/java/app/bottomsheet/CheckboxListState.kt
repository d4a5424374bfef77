package app.bottomsheet

/**
 * The checkboxes a form shows (app/ui/components/ErrorDialog.kt showCheckBoxList), in order.
 */
data class CheckboxListState(val items: List<CheckboxItem>)

/**
 * One checkbox: its label, or the linked terms text when [isAnnotatedString] is set.
 */
data class CheckboxItem(
    val text: String? = null,
    val isAnnotatedString: Boolean = false,
    val isSelected: Boolean = false,
    val isRequired: Boolean = false,
    val onClick: (Boolean) -> Unit = {},
    val isOpenTableCheckbox: Boolean = false,
)
