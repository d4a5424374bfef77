/*
 * Two composable rows that each pair a toggle control with text styled by TextStyles.textStyle11.
 * checkboxRow holds no state: it draws a radio button from the caller's checked flag and sends the
 * inverted flag to onClick, so the caller must pass back the new value before the row changes.
 * switchRowWithIcon draws a checkbox from its own remembered state, which it updates after calling
 * onClick. Both rows shift the control by -14 dp on each axis and colour it through AppColors.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.colors.AppColors
import app.theme.TextStyles

/**
 * Selectable row with a radio button and a text label.
 * The label carries the given content description.
 */
@Composable
fun checkboxRow(
    text: String,
    contentDescription: String,
    checked: Boolean,
    onClick: (Boolean) -> Unit
) {
    // A tap anywhere on the full-width row sends !checked, so with checked = false onClick
    // receives true.
    Row(
        modifier = Modifier.fillMaxWidth()
            .selectable(
                selected = true,
                onClick = { onClick(!checked) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = checked,
            onClick = { onClick(!checked) },
            modifier = Modifier.offset(x = (-14).dp, y = (-14).dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.getCheckedColor(),
                unselectedColor = AppColors.getUncheckedColor()
            )
        )
        
        Text(
            (text),
            modifier = Modifier.semantics {
                // Attaches the caller's contentDescription to the label's semantics node.
                this.contentDescription = contentDescription
            },
            style = TextStyles.textStyle11
        )
    }
}

/**
 * Row with a checkbox that keeps its own checked state,
 * followed by an optional plain and an optional annotated label.
 */
@Composable
fun switchRowWithIcon(
    text: String?,
    annotatedText: AnnotatedString? = null,
    checked: Boolean,
    onClick: (Boolean) -> Unit
) {
    // Set from checked only on first composition: remember has no key, so a later, different
    // checked argument does not reset the box.
    var checkedState = remember { mutableStateOf(checked)}
    Row(verticalAlignment = Alignment.CenterVertically) {
        // onClick runs before the local state changes, and the box redraws from checkedState
        // rather than from the caller.
        Checkbox(
            checkedState.value,
            onCheckedChange = {
                onClick(it)
                checkedState.value = it
            },
            modifier = Modifier.offset(x = (-14).dp, y = (-14).dp),
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.getCheckedColor(),
                uncheckedColor = AppColors.getUncheckedColor()
            )
        )

        // With both labels null only the checkbox is drawn, and with both set the plain text comes
        // first.
        if (text != null) {
            Text(
                (text),
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        // Gives the plain label the checkbox role; mergeDescendants = false keeps
                        // it a node separate from the Checkbox.
                        role = Role.Checkbox
                    },

                style = TextStyles.textStyle11
            )
        }

        if (annotatedText != null) {
            Text(
                (annotatedText),
                modifier = Modifier
                    .semantics(mergeDescendants = true) {
                    },

                style = TextStyles.textStyle11
            )
        }
    }
}
