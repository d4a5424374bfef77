/*
 * Renders one selectable product option row. productItem lays out a tappable full-width row: a
 * left column holds the title from titleWithIcon and an optional price, and the checkbox or radio
 * indicator from drawIndicator sits at the end. Selection state and the click handler come from
 * the caller, and the row only reflects checked. The row alone carries the click, role and state
 * description, because the indicator is drawn without its own handler and is hidden from
 * accessibility.
 */
package app.option

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.TextStyles
import coil.compose.AsyncImage

@OptIn(ExperimentalComposeUiApi::class)
@Composable
/**
 * Shows a selectable row with a title, optional price, and indicator.
 */
fun productItem(
    title: String,
    checked: Boolean,
    onClick: () -> Unit,
    isCheckbox: Boolean = false,
    price: String,
    showPrice: Boolean = true,
    showIcon: Boolean = false,
    iconText: String? = null,
    iconDescription: String? = null
) {
    // Padding is applied before clickable, so the outer margin stays outside the touch target and
    // outside the white background.
    val rowModifier = Modifier
        .fillMaxWidth()
        .padding(start = Dimens.dp16, top = Dimens.dp8, end = Dimens.dp16)

    val clickableModifier = rowModifier
        .clickable(
            onClick = { onClick() }
        )
        .background(Color.White)
        .heightIn(min = Dimens.minRowHeight)
        .testTag("id/productTitle")
        .semantics {
            // Exposes the test tags as resource ids so UI Automator tests can find
            // id/productTitle.
            testTagsAsResourceId = true
            role = if (isCheckbox) Role.Checkbox else Role.RadioButton
            stateDescription = if (checked) "Selected" else "Not selected"
        }

    Row(
        modifier = clickableModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the indicator leaves over, which keeps
        // the indicator pinned at the end even for long titles.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.dp8),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            titleWithIcon(
                title = title,
                selected = checked,
                showIcon = showIcon,
                iconText = iconText,
                iconDescription = iconDescription
            )
            // price must always be passed, but it is only drawn when showPrice is true.
            if (showPrice) {
                Text(
                    text = price,
                    modifier = Modifier.testTag("id/productCost"),
                    style = TextStyles.priceStyle
                )
            }
        }
        drawIndicator(checked, isCheckbox)
    }
}

@Composable
/**
 * Shows the label and optional sodium icon for an option row.
 */
fun titleWithIcon(
    title: String,
    selected: Boolean,
    showIcon: Boolean,
    iconText: String?,
    iconDescription: String?
) {
    // The inline icon is added only when showIcon is true and iconText is not null. If either
    // condition fails, the title falls back to plain text.
    val annotated: AnnotatedString? = if (showIcon && iconText != null) {
        buildAnnotatedString {
            append(title)
            // This id must equal the key in the inlineContent map below, or the placeholder stays
            // empty.
            appendInlineContent(id = "sodiumIconInline", alternateText = "[icon]")
        }
    } else {
        null
    }

    // The title turns bold when selected, so a checked row uses bodyMediumBold and an unchecked
    // row uses body.
    val style = if (selected) TextStyles.bodyMediumBold else TextStyles.body
    if (annotated != null) {
        Text(
            text = annotated,
            inlineContent = mapOf(
                "sodiumIconInline" to InlineTextContent(
                    Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.Center)
                ) {
                    // The 24sp square placeholder scales with the font size. Coil loads iconText
                    // as the image model and fills that placeholder after a small start padding.
                    AsyncImage(
                        model = iconText,
                        contentDescription = iconDescription,
                        modifier = Modifier
                            .padding(start = Dimens.dp4)
                            .fillMaxSize()
                    )
                }
            ),
            style = style
        )
    } else {
        Text(
            text = title,
            style = style
        )
    }
}
