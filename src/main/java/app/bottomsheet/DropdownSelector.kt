/*
 * Shows an exposed dropdown in which the caller draws both the anchor field and every menu row,
 * while this composable only tracks whether the menu is open. The expanded flag lives in
 * remembered state: the box flips it when the anchor is tapped, dismissing clears it, and choosing
 * a row clears it too. The selection is not stored here. Each row is marked selected by comparing
 * it with the selectedItem passed in, and a click only reports the item through onItemSelected, so
 * the parent must pass the new selection back for the highlight to move.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.DefaultSpacing
import app.ui.colors.AppColors

/**
 * A reusable composable function that displays an exposed dropdown menu.
 *
 * @param selectedItem The currently selected item.
 * @param menuOptions The list of menu options to display.
 * @param onItemSelected A callback to be invoked when an item is selected.
 * @param dropDownContent A composable lambda for the dropdown's text field.
 * @param menuItemContent A composable lambda for each item in the dropdown menu.
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdown(
    selectedItem: UiMarker,
    menuOptions: List<UiMarker>,
    onItemSelected: (UiMarker) -> Unit,
    dropDownContent: @Composable (expanded: Boolean, modifier: Modifier) -> Unit,
    menuItemContent: @Composable (isSelected: Boolean, item: UiMarker) -> Unit
) {
    // Remembered across recompositions so the open or closed state survives when the parent
    // recomposes with new items; it starts closed.
    var expanded by remember { mutableStateOf(false) }
    val dimens = Dimens
    val spacing = DefaultSpacing


    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it }
    ) {

        // The caller's field must apply this modifier, because the box positions the menu relative
        // to the element that carries it and takes taps there.
        dropDownContent(
            expanded,
            Modifier.menuAnchor(MenuAnchorType.PrimaryEditable, enabled = true),
        )

        // The menu is sized to the anchor's width through exposedDropdownSize, and the same
        // rounded shape is used for clipping and for the border so their corners line up.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .padding(bottom = dimens.dp250)
                .testTag("id/dropDownMenu")
                .exposedDropdownSize()
                .background(Color.Transparent)
                .clip(RoundedCornerShape(spacing.defaultSpacing))
                .border(
                    dimens.borderWidth,
                    AppColors.getBorderColor(),
                    RoundedCornerShape(spacing.defaultSpacing)
                )

        ) {
            // Rows follow the order of menuOptions, and an empty list opens a menu with no rows.
            // On click the callback runs first, and then the menu is closed.
            menuOptions.forEach { item ->
                DropdownMenuItem(
                    text = {
                        menuItemContent(
                            selectedItem == item,
                            item
                        )
                    },
                    onClick = {
                        onItemSelected(item)
                        expanded = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(dimens.menuItemPadding)
                )
            }
        }
    }
}
