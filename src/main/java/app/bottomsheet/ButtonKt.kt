/*
 * Renders a full-width Compose button whose colors, border, minimum height, text style and icon
 * sizing are all chosen from one ButtonStyle value plus a disabled flag. Button picks a per-style
 * set of leading tint, arrow tint, container color and optional border. It then lays out an
 * optional leading icon, weighted text and a trailing arrow in a Row inside a Material3 Button. A
 * surrounding Box lets an optional badge icon sit over the top end corner, drawIcon sizes and
 * tints the leading icon, and a null onClick is replaced by a handler that shows a short Toast.
 */
package app.bottomsheet

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.colors.AppColors
import app.theme.Dimens
import app.theme.TextStyles

/**
 * Full-width button with an optional leading icon, a trailing arrow and an optional
 * badge icon drawn over the top end corner.
 *
 * @param modifier outer modifier for the button.
 * @param onClick primary action; falls back to a Toast if not provided.
 * @param text button copy.
 * @param leadingIcon optional leading painter.
 * @param trailingIcon optional badge painter shown over the top end corner.
 * @param selectorType visual style flavor.
 * @param disabled turns off interaction and switches to the muted colors.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    text: String,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    selectorType: ButtonStyle,
    disabled: Boolean = false,
) {
    val context = LocalContext.current
    // A null onClick becomes a lambda that captures this composition's context, so the Material
    // Button always receives a non-null handler and a tap still gives visible feedback.
    val resolvedOnClick = onClick ?: { showNotImplementedToast(context) }

    // Leading icon tint, trailing arrow tint, container color and border per style
    val baseColors: Quadruple<Color, Color, Color, BorderStroke?> = when (selectorType) {
        // FilledDark is the only style whose border depends on disabled: muted when disabled,
        // darkContent otherwise.
        ButtonStyle.FilledDark -> Quadruple(
            AppColors.darkContent,
            AppColors.content,
            Color.Transparent,
            BorderStroke(
                Dimens.borderWidth,
                if (disabled) AppColors.muted else AppColors.darkContent
            )
        )

        // Filled is the only style with a non-transparent container.
        ButtonStyle.Filled -> Quadruple(
            AppColors.content,
            AppColors.content,
            AppColors.filledContainer,
            BorderStroke(
                Dimens.borderWidth,
                AppColors.border
            )
        )

        // OutlinedBorder uses the same values as Filled except that its container is transparent.
        ButtonStyle.OutlinedBorder -> Quadruple(
            AppColors.content,
            AppColors.content,
            Color.Transparent,
            BorderStroke(
                Dimens.borderWidth,
                AppColors.border
            )
        )

        // Outlined is the only style with a null border, so the Material Button draws no stroke at
        // all.
        ButtonStyle.Outlined -> Quadruple(
            AppColors.content,
            AppColors.content,
            Color.Transparent,
            null
        )
    }
    // The values are unpacked by position, so every branch above must keep the order leading tint,
    // arrow tint, container, border.
    val leadingTint = baseColors.first
    val trailingTint = baseColors.second
    val containerColor = baseColors.third
    val borderStroke = baseColors.fourth

    // The Box exists so the badge can be aligned to TopEnd over the button without taking space in
    // the Row.
    Box {
        Button(
            onClick = resolvedOnClick,
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minHeight = if (selectorType == ButtonStyle.OutlinedBorder) {
                        // defaultMinSize only sets a floor, so taller content still makes the
                        // button grow past this height.
                        Dimens.outlinedBorderButtonHeight
                    } else {
                        Dimens.buttonHeight
                    }
                ),
            enabled = !disabled,
            shape = RoundedCornerShape(Dimens.cornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = containerColor,
                disabledContainerColor = containerColor,
                disabledContentColor = containerColor
            ),
            border = borderStroke,
            contentPadding = PaddingValues(Dimens.buttonContentPadding)
        ) {
            // The Row pads top, bottom and end but not start. Start spacing comes from the leading
            // icon's padding or, for OutlinedBorder without an icon, from the text modifier.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.contentSpacing,
                        bottom = Dimens.contentSpacing,
                        end = Dimens.contentSpacing
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingIcon != null) {
                    drawIcon(
                        painter = leadingIcon,
                        tint = leadingTint,
                        style = selectorType,
                        modifier = Modifier.padding(start = Dimens.contentSpacing),
                        disabled = disabled
                    )
                }
                // The text color depends only on disabled and is the same for every style.
                val textColor = if (disabled) AppColors.muted else AppColors.text
                // Outlined is the only style that uses outlinedButtonText. FilledDark, Filled and
                // OutlinedBorder share buttonText.
                val textStyle = if (selectorType != ButtonStyle.Outlined) {
                    TextStyles.buttonText
                } else {
                    TextStyles.outlinedButtonText
                }
                // Without a leading icon the outlined-border text gets its own start inset
                val textModifier = if (selectorType == ButtonStyle.OutlinedBorder && leadingIcon == null) {
                    // For example, OutlinedBorder with no leading icon would otherwise put its
                    // text flush against the button's start padding.
                    Modifier
                        .weight(1f)
                        .padding(start = Dimens.contentSpacing)
                } else {
                    // weight(1f) gives the text all the width left after the icons, which pushes
                    // the arrow to the end of the Row.
                    Modifier.weight(1f)
                }
                Text(
                    text = text,
                    modifier = textModifier,
                    color = textColor,
                    style = textStyle
                )
                // Trailing arrow
                Icon(
                    painter = painterResource(2131231121),
                    contentDescription = null,
                    modifier = Modifier.semantics { invisibleToUser() },
                    tint = if (disabled) AppColors.muted else trailingTint
                )
            }
        }
        // Badge icon over the top end corner
        if (trailingIcon != null) {
            // The badge tint is always muted, whatever the style or the disabled flag.
            val badgeTint = AppColors.muted
            // The badge has no click handling or content description. The negative offset lifts it
            // 10 dp so it overlaps the button's top edge.
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(0.dp, (-10).dp)
                    .background(colorResource(2131099699))
                    .size(Dimens.smallIconSize),
                tint = badgeTint
            )
        }
    }
}

/**
 * Fallback handler for Button when no onClick is given. It shows the fixed message as a short
 * Toast in the supplied context.
 */
private fun showNotImplementedToast(context: Context) {
    Toast.makeText(
        context,
        "Functionality not implemented",
        Toast.LENGTH_SHORT
    ).show()
}

/**
 * Draws the leading icon with size and end gap chosen by style. OutlinedBorder gets smallIconSize
 * and outlinedBorderIconSpacing, and every other style gets iconSize and contentSpacing. Because
 * padding comes before size in the chain, the gap is added outside the icon's drawn size, after
 * any start padding from the caller's modifier. When disabled is true, muted replaces the given
 * tint.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun drawIcon(
    painter: Painter,
    tint: Color,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    disabled: Boolean
) {
    // Decorative icon: hidden from accessibility services
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .semantics { invisibleToUser() }
            .padding(
                end = if (style == ButtonStyle.OutlinedBorder) Dimens.outlinedBorderIconSpacing else Dimens.contentSpacing
            )
            .size(
                if (style == ButtonStyle.OutlinedBorder) Dimens.smallIconSize else Dimens.iconSize
            ),
        tint = if (disabled) AppColors.muted else tint,
    )
}
