/*
 * Provides Compose button helpers. styledButton picks content, container and border colors from a
 * CardStyle and the enabled flag, then lays out an optional leading icon, centered text and an
 * optional trailing icon inside a full-width Material3 Button. Icons in that row go through
 * renderIcon, which delegates to the private drawIcon for fixed padding and size. iconButton wraps
 * a single tinted Icon in an IconButton.
 */
package app.bottomsheet

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.ui.colors.AppColors
import app.theme.DefaultSpacing
import app.theme.Dimens
import app.theme.TextStyles

@Composable
fun styledButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    text: String,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    buttonType: CardStyle,
) {
    // Read here, during composition, because showNotImplementedToast runs later from a click
    // handler, where LocalContext cannot be read.
    val context = LocalContext.current

    // A null onClick still gives a clickable button, and pressing it shows a short toast instead
    // of doing nothing.
    val validClick = onClick ?: { showNotImplementedToast(context) }

    // first: text and icon color, second: button color, third: optional border
    val (contentColor, containerColor, border) = when (buttonType) {
        // Primary fills the button with the theme color and draws text in buttonEnabledColor; when
        // disabled, the fill, border and text color all switch to the disabled variants.
        CardStyle.Primary -> Triple<Color, Color, BorderStroke?>(
            if (enabled) AppColors.buttonEnabledColor else AppColors.buttonDisabledColor,
            if (enabled) AppColors.getThemeAttrColor() else AppColors.disabledContentColor,
            BorderStroke(Dimens.dp2, if (enabled) AppColors.getThemeAttrColor() else AppColors.disabledContentColor)
        )
        // Secondary inverts Primary: the fill stays buttonEnabledColor in both states, while the
        // text and border follow the theme color or disabledContentColor.
        CardStyle.Secondary -> Triple<Color, Color, BorderStroke?>(
            if (enabled) AppColors.getThemeAttrColor() else AppColors.disabledContentColor,
            AppColors.buttonEnabledColor,
            BorderStroke(Dimens.dp2, if (enabled) AppColors.getThemeAttrColor() else AppColors.disabledContentColor)
        )
        // Tertiary has a transparent fill and a null border, so only the text and icons are drawn.
        CardStyle.Tertiary -> Triple<Color, Color, BorderStroke?>(
            if (enabled) AppColors.getThemeAttrColor() else AppColors.disabledContentColor,
            Color.Transparent,
            null
        )
    }
    
    // Every slot, enabled or disabled, gets the same container color, so Material's own disabled
    // dimming never shows and only the colors chosen above reflect the enabled flag.
    val materialColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = containerColor,
        disabledContainerColor = containerColor,
        disabledContentColor = containerColor
    )
    
    // Zero content padding leaves horizontal spacing to the 16 dp padding that drawIcon puts on
    // each side of each icon.
    Button(
        onClick = validClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = Dimens.dp48),
        enabled = enabled,
        shape = RoundedCornerShape(DefaultSpacing.defaultSpacing),
        colors = materialColors,
        border = border,
        contentPadding = PaddingValues(Dimens.dp0)
    ) {
        // Draw leading icon if present
        leadingIcon?.let {
            renderIcon(it, contentColor)
        }
        
        // Button text
        Text(
            text = text,
            color = contentColor,
            style = TextStyles.buttonTextStyle.copy(textAlign = TextAlign.Center)
        )
        
        // Draw trailing icon if present
        trailingIcon?.let {
            renderIcon(it, contentColor)
        }
    }
}

private fun showNotImplementedToast(context: Context) {
    Toast.makeText(context, "Functionality not implemented", Toast.LENGTH_SHORT).show()
}

@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    icon: Painter,
    tint: Color = AppColors.getErrorColor(),
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentDescription: String
) {
    // modifier applies to the IconButton's touch area, while buttonModifier goes to the inner
    // Icon.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = buttonModifier,
            tint = if (enabled) tint else AppColors.getErrorColor()
        )
    }
}

@Composable
private fun drawIcon(icon: Painter, tint: Color) {
    // Padding comes before size, so each icon takes 24 dp plus 16 dp on each side, 56 dp of width
    // in total.
    val paddingModifier = Modifier
        .padding(start = Dimens.dp16, end = Dimens.dp16)
        .size(Dimens.dp24)
    
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = paddingModifier,
        tint = tint
    )
}

@Composable
fun renderIcon(icon: Painter, tint: Color) {
    // styledButton's icon slots call this public wrapper, which adds nothing beyond drawIcon.
    drawIcon(icon, tint)
}
