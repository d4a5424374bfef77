/*
 * Draws a clickable row that shows an optional icon followed by one text label, with the icon tint
 * and the text taking the same color. The caller's modifier is extended with minimum width and
 * height limits and then the click handler. The row centers its children vertically and leaves
 * horizontal placement to the caller's arrangement.
 */
package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * No background is drawn here, so containerColor reaches the screen only through the text style
 * and the icon tint.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    textStyle: TextStyle = TextStyles.titleStyle,
    icon: Painter? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    containerColor: Color = AppColors.getPrimaryColor()
) {

    // clickable comes after the size limits, so the click area covers the whole row at its final
    // size, which is at least Dimens.buttonSize in each direction even for a short label.
    val finalModifier = modifier
        .heightIn(min = Dimens.buttonSize)
        .widthIn(min = Dimens.buttonSize)
        .clickable { onClick() }

    // The color is used for both the text and the icon tint
    val finalTextStyle = textStyle.copy(color = containerColor, textAlign = TextAlign.Center)

    Row(
        modifier = finalModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When icon is null, nothing is drawn and no space is reserved, so the text is placed
        // alone by the chosen arrangement.
        icon?.let {
            // The icon is capped at buttonSize, and its end padding sits inside that cap to keep
            // it apart from the text. The null contentDescription leaves the text as the only
            // announced content.
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = Dimens.buttonSize, maxHeight = Dimens.buttonSize)
                    .padding(end = Dimens.iconSpacing),
                tint = containerColor
            )
        }

        // Only the text gets the Button role. The row gets its click semantics from clickable.
        Text(
            text = text,
            modifier = Modifier
                .semantics { role = Role.Button }
                .align(Alignment.CenterVertically),
            style = finalTextStyle
        )
    }
}
