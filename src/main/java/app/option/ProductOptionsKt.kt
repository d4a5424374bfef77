/*
 * Renders one selectable product option card in Compose. ProductOptionItem draws a rounded Surface
 * with an accent border when selected. The Surface is clickable as a radio button or checkbox
 * unless the item is collapsing. Inside it, a row shows the image, the title with an optional
 * inline sodium icon, the optional price and, when the item has controls, the indicator from
 * drawIndicator. Below the row comes either a nested-options summary with an edit action or a
 * customize button, then a divider. The row clears its children's semantics and publishes one
 * spoken description built by itemModifier.
 */
package app.option

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.bottomsheet.ButtonType
import app.bottomsheet.styledButton
import app.divider.dividerLine
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import coil.compose.AsyncImage

@Composable
fun drawProductTitle(
    title: String,
    isSelectedVisible: Boolean,
    subtitle: String?,
    isSelected: Boolean = false,
) {
    // A selected title gets its own test tag; an unselected one reuses "id/productTitle", which
    // ProductOptionItem also puts on the whole Surface.
    val id =
        when {
            isSelected -> "id/selectedOption"
            else -> "id/productTitle"
        }
    val modifierTag = Modifier.testTag(id)
    // The inline icon path needs both the visibility flag and a non-null subtitle, which serves as
    // the image model; otherwise the plain Text further down is used.
    if (isSelectedVisible && subtitle != null) {
        val inlineId = "sodiumIconInline"
        val text =
            buildAnnotatedString {
                append(title)
                // The key must equal the inlineContent map key below, so that the placeholder slot
                // is filled by the composable image rather than the alternate text.
                appendInlineContent(inlineId, "[icon]")
            }
        val inlineContent =
            mapOf(
                inlineId to
                        InlineTextContent(
                            Placeholder(
                                width = 24.sp,
                                height = 24.sp,
                                placeholderVerticalAlign =
                                PlaceholderVerticalAlign.Center,
                            ),
                        ) {
                            // The start padding keeps a gap between the last title character and
                            // the icon inside the 24sp slot.
                            AsyncImage(
                                model = subtitle,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = Dimens.cornerRadius)
                                    .fillMaxHeight()
                            )
                        },
            )
        Text(
            text = text,
            inlineContent = inlineContent,
            modifier =
                modifierTag.semantics {
                    // The title is hidden from accessibility because the enclosing row, through
                    // itemModifier, speaks a combined description instead.
                    applyTextSemantics()
                },
            style = TextStyles.body
        )
        // This return keeps the plain Text below from drawing the title a second time.
        return
    }
    Text(
        text = title,
        modifier =
            modifierTag.semantics {
                // Even the plain title is hidden, so only the row's description is read.
                applyIconSemantics()
            },
        style = TextStyles.body
    )
}

/**
 * This helper has the same body as applyIconSemantics; each only hides its node from
 * accessibility.
 */
private fun SemanticsPropertyReceiver.applyTextSemantics() {
    hideFromAccessibility()
}

private fun SemanticsPropertyReceiver.applyIconSemantics() {
    hideFromAccessibility()
}

@Composable
private fun drawItemContent(
    optionItemData: OptionItemData,
) {
    // Nested options take precedence over the customize button. If there are no nested options and
    // no button, nothing is drawn below the row.
    when {
        !optionItemData.nestedOptions.isNullOrEmpty() -> {
            drawNestedOptions(
                optionItemData.nestedOptions,
                optionItemData.onEditClick,
                optionItemData.isCollapsingItem,
            )
        }

        optionItemData.hasCustomizeButton -> {
            val backgroundColor =
                when {
                    // A collapsing item gets no fill of its own, so the card colour shows through.
                    optionItemData.isCollapsingItem -> Color.Unspecified
                    else -> AppColors.getBackgroundColor()
                }
            styledButton(
                modifier =
                    Modifier
                        .background(color = backgroundColor)
                        .testTag("id/customizeItemButton"),
                onClick = optionItemData.onCustomizeClick,
                text = stringResource(2132017512),
                buttonType = ButtonType.Tertiary,
            )
        }
    }
}

@Composable
fun drawNestedOptions(
    nestedOptions: String,
    onEditClick: () -> Unit,
    isSelected: Boolean,
) {
    // The whole row opens the editor, not only the edit label. clickable comes before background
    // and padding, so the touch area and ripple cover the padded edges too.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                onEditClick()
            }
            .heightIn(min = Dimens.minRowHeight)
            .background(
                color =
                    when {
                        isSelected -> Color.Unspecified
                        else -> AppColors.getBackgroundColor()
                    },
            )
            .padding(
                start = if (isSelected) Dimens.collapsedItemPadding else Dimens.itemPadding,
                top = Dimens.contentPadding,
                end = if (isSelected) Dimens.collapsedItemPadding else Dimens.itemPadding,
                bottom = Dimens.contentPadding,
            )
            .clearAndSetSemantics {
                editSemantics(nestedOptions)
            },
        horizontalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = nestedOptions,
            style = TextStyles.bodySmall,
            modifier = Modifier
                .weight(1f)
                .testTag("id/nestedOptions"),
            color = AppColors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Text(
            text = stringResource(2132017271),
            modifier =
                Modifier
                    .testTag("id/editButton"),
            color = AppColors.getAccentColor(),
            style = TextStyles.body
        )
    }
}

private fun SemanticsPropertyReceiver.editSemantics(
    nestedOptions: String,
) {
    // For example, a summary of "No onions" is announced as "No onions edit".
    contentDescription = "$nestedOptions edit"
    role = Role.Button
}

@Composable
fun ProductOptionItem(
    modifier: Modifier = Modifier,
    item: OptionItemData,
    onClick: () -> Unit = {},
    isMultiSelect: Boolean = false,
) {
    // Taps call onClick only for items with controls, so the Surface can still show a ripple
    // without changing the selection. The collapsing check repeats the rule in clickableItem,
    // which attaches no click handler at all for collapsing items.
    val clickableModifier =
        clickableItem(
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .testTag("id/productTitle"),
            item,
            isMultiSelect,
        ) {
            if (item.hasControls && !item.isCollapsingItem) {
                onClick()
            }
        }
    val backgroundColor = itemBackgroundColor(item)
    // Only selected items get the accent outline; null lets the Surface draw no border.
    val border =
        if (item.isSelected) BorderStroke(Dimens.borderWidth, AppColors.getAccentColor()) else null
    Surface(
        modifier = clickableModifier,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        color = backgroundColor,
        border = border,
    ) {
        Column {
            Row(
                modifier = itemModifier(Modifier.fillMaxWidth(), item),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                drawProductImage(item.imageUrl)
                drawProductDetails(item)
                // The indicator appears only together with click handling, since onClick above
                // also requires hasControls.
                if (item.hasControls) {
                    drawIndicator(item.isSelected, isMultiSelect)
                }
            }
            // Nested options or the customize button sit outside the semantics-cleared row, so
            // they stay separately reachable by accessibility.
            drawItemContent(item)
            dividerLine(
                Modifier.padding(top = Dimens.itemPadding),
                AppColors.getDividerColor(),
                item.hasDivider,
            )
        }
    }
}

// Collapsing items are not clickable.
@Composable
private fun clickableItem(
    modifier: Modifier,
    item: OptionItemData,
    isMultiSelect: Boolean,
    onClick: () -> Unit,
): Modifier {
    // Returning the modifier unchanged leaves collapsing items without a click handler or a role.
    if (item.isCollapsingItem) {
        return modifier
    }
    return modifier.clickable(
        role = if (isMultiSelect) Role.Checkbox else Role.RadioButton,
        onClick = onClick,
    )
}

@Composable
private fun itemBackgroundColor(item: OptionItemData): Color =
    if (item.hasControls) Color.White else AppColors.getBackgroundColor()

@Composable
private fun RowScope.drawProductImage(title: String?) {
    AsyncImage(
        model = title,
        contentDescription = null,
        modifier =
            Modifier
                .align(Alignment.Top)
                .size(Dimens.imageSize)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .testTag(":id/productImage"),
        placeholder = painterResource(2131231252),
        error = painterResource(2131231252),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun RowScope.drawProductDetails(
    optionItemData: OptionItemData,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = Dimens.contentPadding),
    ) {
        Row {
            drawProductTitle(
                title = optionItemData.nameWithCalories,
                isSelectedVisible = optionItemData.isIconSodiumVisible,
                subtitle = optionItemData.iconUrlSodium,
                isSelected = optionItemData.isSelected,
            )
        }
        // The price is hidden from accessibility because itemModifier can include it in the row
        // description.
        if (optionItemData.isPriceVisible) {
            val price = optionItemData.price
            val modifier =
                Modifier
                    .semantics(mergeDescendants = false) {
                        hideFromAccessibility()
                    }
                    .testTag("id/productCost")
            val color = AppColors.textColor
            Text(
                text = price,
                modifier = modifier,
                color = color,
                style = TextStyles.caption,
            )
        }
    }
}

@Composable
private fun itemModifier(modifier: Modifier, item: OptionItemData): Modifier {
    // The suffix is the sodium description when the sodium icon is shown, otherwise the price if
    // it is visible, otherwise nothing. For example, "Fries 320 Cal" and price "$2.49", with no
    // sodium icon, give "Fries 320 Cal$2.49", since nothing is inserted between the parts.
    val description = item.nameWithCalories +
        when {
            item.isIconSodiumVisible -> item.sodiumContentDescription
            item.isPriceVisible -> item.price
            else -> ""
        }
    return when {
        // Collapsing items are always announced as selected, with no state description.
        item.isCollapsingItem ->
            modifier.clearAndSetSemantics {
                contentDescription = "$description item selected"
            }
        else ->
            modifier.clearAndSetSemantics {
                contentDescription = description
                // Non-collapsing items expose the selection as a state, so it is read separately
                // from the description.
                stateDescription =
                    when {
                        item.isSelected -> "Selected"
                        else -> "Unselected"
                    }
            }
    }
}
