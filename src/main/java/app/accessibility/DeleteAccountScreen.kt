/*
 * Draws the delete-account separator as a full-width row in the error colour. DeleteAccountContent
 * shows one stretching divider and emits nothing when disabled. DeleteAccountPreview places the
 * title text between two equally weighted dividers and marks the row as disabled for accessibility
 * services.
 */
package app.accessibility

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R

@Composable
fun DeleteAccountContent(
    modifier: Modifier = Modifier,
    dividerColor: Color = AppColors.getErrorColor(),
    enabled: Boolean = true,
) {
    // When enabled is false nothing is composed, so no space is reserved for the row.
    if (enabled) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the single divider take all of the row's width.
            Divider(
                modifier = Modifier.weight(1f),
                color = dividerColor
            )
        }
    }
}

@Composable
fun DeleteAccountPreview() {
    // The disabled semantics only changes how accessibility services describe the row; it does not
    // block input.
    Row(
        modifier = Modifier.fillMaxWidth().semantics { disabled() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each of the two dividers has weight 1f. They split the width left after the padded text
        // equally, which centres the title.
        Divider(
            modifier = Modifier.weight(1f),
            color = AppColors.getErrorColor()
        )
        Text(
            text = stringResource(id = R.string.delete_account_title),
            modifier = Modifier.padding(
                horizontal = Dimens.dp8
            ),
            color = AppColors.getErrorColor(),
            style = TextStyles.textStyle12
        )
        Divider(
            modifier = Modifier.weight(1f),
            color = AppColors.getErrorColor()
        )
    }
}
