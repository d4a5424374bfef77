/*
 * Draws the selection mark for an option row. The checkbox flag chooses between a Material
 * checkbox and a radio button, and both take their colors from the app theme accessors.
 */
package app.option

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import app.theme.Dimens
import app.ui.colors.AppColors

@Composable
/**
 * Shows a checkbox or radio button indicator based on selection state.
 */
fun drawIndicator(checked: Boolean, checkbox: Boolean) {
    if (checkbox) {
        val colors = CheckboxDefaults.colors(
            checkedColor = AppColors.getThemeAttrColor(),
            uncheckedColor = AppColors.getErrorColor()
        )
        val semantics = Modifier.semantics {
            hideFromAccessibility()
        }
        // onCheckedChange is null, so the box takes no input of its own and taps reach the
        // enclosing row. Hiding it from accessibility stops the selection being announced twice.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier
                .padding(horizontal = Dimens.dp8)
                .then(semantics),
            colors = colors
        )
    } else {
        val colors = RadioButtonDefaults.colors(
            selectedColor = AppColors.getThemeAttrColor(),
            unselectedColor = AppColors.getErrorColor()
        )
        val semantics = Modifier.semantics {
            hideFromAccessibility()
        }
        // As in the checkbox branch, there is no click handler and the semantics are hidden, with
        // selected mirroring checked.
        RadioButton(
            selected = checked,
            onClick = null,
            modifier = Modifier
                .padding(horizontal = Dimens.dp8)
                .then(semantics),
            colors = colors
        )
    }
}
