/*
 * Holds the display state for one option row: its label, price and price visibility, an optional
 * image and sodium icon, selection and layout flags, and click callbacks that default to none or
 * to doing nothing.
 */
package app.option

data class OptionItemData(
    val id: Long? = null,
    val nameWithCalories: String,
    val price: String,
    val isPriceVisible: Boolean,
    val imageUrl: String?,
    val isIconSodiumVisible: Boolean = false,
    val iconUrlSodium: String? = null,
    val sodiumContentDescription: String? = null,
    val isSelected: Boolean = false,
    val isLastIndex: Boolean = false,
    val isCollapsingItem: Boolean = true,
    val nestedOptions: String? = null,
    val hasDivider: Boolean = false,
    val hasControls: Boolean = true,
    val hasCustomizeButton: Boolean = false,
    val onCustomizeClick: (() -> Unit)? = null,
    val onEditClick: () -> Unit = {},
)
