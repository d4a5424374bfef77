package app.product

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import app.bottomsheet.iconButton
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import coil.compose.AsyncImage
import com.normerio.R
import com.normerio.domain.util.formatMoney

/**
 * Draws one product as a rounded card row: image on the left, name and cost in the middle, and an
 * add button on the right that passes taps to onClick. The cost line shows the formatted price
 * only when hasPrice is true. Otherwise it shows a fixed string resource, so a non-null price with
 * hasPrice false is still not displayed.
 */
@Composable
fun productItemCard(
    modifier: Modifier = Modifier,
    nameProduct: String,
    price: Float?,
    hasPrice: Boolean = false,
    imageUrl: String?,
    onClick: () -> Unit
) {
    // mergeDescendants makes the whole card a single accessibility node, and exposing test tags as
    // resource IDs lets UI tests locate the tagged children inside it.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = true) { this.exposeTestTagsAsResourceId() },
        shape = RoundedCornerShape(Dimens.dp4),
        color = AppColors.cardColor
    ) {
        // SpaceBetween together with the middle column's weight(1f) lets the text take all
        // leftover width, which pushes the button to the trailing edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            showProductImage(imageUrl)
            showProductTitleAndCost(nameProduct, price, hasPrice)

            //Add item button
            iconButton(
                icon = painterResource(id = 2131230965),
                tint = AppColors.iconTint,
                buttonModifier = Modifier.size(Dimens.iconSize),
                modifier = Modifier
                    .padding(horizontal = Dimens.contentPadding)
                    .testTag("id/addItemButton"),
                onClick = { onClick() },
                contentDescription = "add item"
            )
        }
    }
}

@Composable
private fun RowScope.showProductImage(imageUrl: String?) {
    // The no_image drawable appears while the image loads and if loading fails. Crop fills the
    // square size without distortion, and the clip uses the card's corner radius.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Top)
            .size(Dimens.imageSize)
            .clip(RoundedCornerShape(Dimens.dp4))
            .semantics { setImageSemantics() }
            .testTag(":id/productImage"),
        placeholder = painterResource(id = R.drawable.no_image),
        error = painterResource(id = R.drawable.no_image),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun RowScope.showProductTitleAndCost(
    nameProduct: String,
    price: Float?,
    hasPrice: Boolean
) {
    // Computed once so the visible cost text and the spoken description always match; for example,
    // hasPrice false gives the resource string even when price is 9.99.
    val costText = if (hasPrice) price.formatMoney() else stringResource(id = 2132017282)
    // clearAndSetSemantics drops the two Text nodes' own semantics and replaces them with one
    // description, so a screen reader reads name and cost as a single phrase.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .weight(1f)
            .clearAndSetSemantics { this.setCombinedDescription(nameProduct, costText) }
            .padding(Dimens.contentPadding)
    ) {
        // Only the displayed name is trimmed; the combined description uses nameProduct exactly as
        // passed. Long names stop at two lines with an ellipsis.
        Text(
            text = nameProduct.trim(),
            modifier = Modifier.testTag("id/productTitle"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyles.titleStyle
        )
        Text(
            text = costText,
            modifier = Modifier.testTag("id/productCost"),
            color = AppColors.textColor,
            style = if (hasPrice) TextStyles.priceStyle else TextStyles.noPriceStyle
        )
    }
}

/**
 * Shows a product name with a button whose icon, description and enabled state come from added.
 * When added is true, the button is disabled, so onClick cannot fire.
 */
@Composable
fun includeItemRow(
    modifier: Modifier = Modifier,
    nameProduct: String,
    added: Boolean = false,
    onClick: () -> Unit
) {
    // Keyed on added, so the state is recreated whenever the caller passes a different value.
    // Nothing here writes to it, so it always mirrors the parameter.
    val isAdded by remember(added) { mutableStateOf(added) }

    // The minimum height keeps short names at a uniform row height. No descendants are merged
    // here, so the title and button stay separate accessibility nodes.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.cardColor)
            .heightIn(min = Dimens.minRowHeight)
            .semantics { exposeTestTagsAsResourceId() },
        shape = RoundedCornerShape(Dimens.dp4),
        color = AppColors.cardColor,
        border = BorderStroke(Dimens.dp4, AppColors.cardColor)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Dimens.contentPadding)
        ) {
            Text(
                text = nameProduct.trim(),
                modifier = Modifier
                    .padding(Dimens.contentPadding)
                    .testTag("id/includeItemsTitle")
                    .weight(1f),
                color = AppColors.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.titleStyle
            )

            // With added = true this shows the second icon, says "Added item" and is disabled.
            // With added = false it shows the same icon as the card's add button and stays
            // enabled.
            iconButton(
                icon = if (isAdded) painterResource(id = 2131230968) else painterResource(id = 2131230965),
                tint = AppColors.iconTint,
                buttonModifier = Modifier
                    .size(Dimens.iconSize)
                    .testTag("id/addItemButton"),
                contentDescription = if (isAdded) "Added item" else "Add item",
                enabled = !isAdded,
                onClick = { onClick() }
            )
        }
    }
}

private fun SemanticsPropertyReceiver.setCombinedDescription(
    nameProduct: String,
    priceText: String,
) {
    // Joins the name and cost text with one space, giving, for example, "Milk" followed by the
    // formatted price.
    contentDescription = "$nameProduct $priceText"
}

private fun SemanticsPropertyReceiver.setImageSemantics() {
    // Removes the image from the accessibility tree, matching its null contentDescription.
    hideFromAccessibility()
}

/**
 * Opt-in is required for this property. Setting it on an ancestor makes descendants' testTag
 * values visible to UI automation as resource IDs.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.exposeTestTagsAsResourceId() {
    testTagsAsResourceId = true
}
